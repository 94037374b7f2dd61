package cn.prilafen.android.financialmarketlib;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity;
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoanDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoanListActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmMarketTest.LOANS;
import static cn.prilafen.android.financialmarketlib.FmMarketTest.loan;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.API;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.sent;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.shows;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A marketplace product's detail: opened from a list, with the bundled products offered beside it, the
 * collect button, and applying for the product.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmProductDetailTest {

    static final String DETAIL = "{\"id\":31,\"name\":\"安心贷\",\"logoPicUrl\":\"http://img.example/31.png\",\"unionLoginFlag\":1,"
            + "\"applyCount\":\"560\",\"loanMoneyLimitBegin\":\"1000\",\"loanMoneyLimitEnd\":\"50000\",\"interestRate\":\"日息0.03%\","
            + "\"loanTimeLimit\":\"3~12个月\",\"loanConsumeTime\":\"最快1小时\",\"collected\":0,"
            + "\"applicationMaterial\":[\"身份证\"],\"loanCondition\":[\"年满22周岁\"],\"others\":[\"可提前还款\"]}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
        LoginFacade.setLoginState(false);
    }

    private ActivityController<FmLoanDetailActivity> detailFromList() throws Exception {
        stub.ok(API + LOANS, "[" + loan(31, "安心贷", 0) + "]");
        Intent intent = new Intent().putExtra("classifyCode", "small").putExtra("classifyName", "小额");
        final FmLoanListActivity list = org.robolectric.Robolectric.buildActivity(FmLoanListActivity.class,
                intent.setClass(caller(), FmLoanListActivity.class)).setup().get();
        waitFor(() -> shows(list, "安心贷"));
        stub.ok(API + LOANS, DETAIL);
        stub.ok(API + "/bind/v2/show", "[{\"bundleProductCode\":\"B1\",\"productName\":\"会员卡\",\"productDesc1\":\"提额服务\","
                + "\"logoPicUrl\":\"http://img.example/b1.png\",\"selected\":1}]");
        stub.ok(API + "/app/page-info/v1/get-share-info", "{\"open\":true,\"title\":\"安心贷\"}");

        tap(list, "安心贷");
        waitFor(() -> nextPending(list));
        Intent opened = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FmLoanDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<FmLoanDetailActivity> controller = org.robolectric.Robolectric.buildActivity(FmLoanDetailActivity.class, opened).setup();
        final FmLoanDetailActivity detail = controller.get();
        waitFor(() -> shows(detail, "560人申请") && shows(detail, "日息0.03%") && shows(detail, "会员卡"));
        return controller;
    }

    private static boolean nextPending(android.app.Activity from) {
        return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null;
    }

    @Test
    public void productFromTheListIsCollectedAndAppliedForWithItsInsurance() throws Exception {
        ActivityController<FmLoanDetailActivity> controller = detailFromList();
        final FmLoanDetailActivity detail = controller.get();
        assertEquals(true, shows(detail, "· 身份证"));
        waitFor(() -> stub.last(API + "/app/page-info/v1/get-share-info") != null);

        // back on the page (from the login or a web page) the insurance offer shows
        stub.ok(API + "/bind/v1/showIns", "{\"show\":1,\"selected\":1,\"prifix\":\"赠送\",\"bundleProductCode\":\"I1\","
                + "\"agreements\":[{\"name\":\"《意外险条款》\",\"url\":\"http://ins.example/terms\"}]}");
        controller.pause().stop().restart().start().resume();
        waitFor(() -> shows(detail, "《意外险条款》") && shows(detail, "会员卡"));

        stub.ok(API + "/app/product/v1/collect", "null");
        tap(detail.findViewById(cn.prilafen.android.lib.base.R.id.lib_iv_title_share));
        waitFor(() -> stub.last(API + "/app/product/v1/collect") != null);
        assertEquals(1, sent(stub, "/app/product/v1/collect").getInt("type"));

        LoginFacade.setLoginState(true);
        UserInfo user = new UserInfo();
        user.phoneNo = "13800000000";
        user.name = "张三";
        FmLoginImpl.saveUserInfo(user);
        stub.ok(API + "/app/apply/v1/check-msg", "{\"redirectUrl\":\"http://loan.example/apply\"}");
        tap(detail, "立即申请");

        waitFor(() -> stub.last(API + "/app/apply/v1/check-msg") != null);
        JSONObject apply = sent(stub, "/app/apply/v1/check-msg");
        assertEquals("张三", apply.getString("name"));
        assertEquals(31, apply.getInt("productId"));
        // back on the page, the entries are rebuilt from the insurance reply
        // the insurance entry, whichever reply came back first
        JSONObject insurance = null;
        // and the bundled product offered when the page opened
        JSONObject bundled = null;
        for (int i = 0; i < apply.getJSONArray("bindProductInfoList").length(); i++) {
            JSONObject entry = apply.getJSONArray("bindProductInfoList").getJSONObject(i);
            if ("I1".equals(entry.optString("bindProductCode"))) {
                insurance = entry;
            } else if ("B1".equals(entry.optString("bindProductCode"))) {
                bundled = entry;
            }
        }
        assertNotNull(insurance);
        assertEquals(1, insurance.getInt("consentBundleClause"));
        assertNotNull(bundled);
        assertEquals(1, bundled.getInt("consentBundleClause"));
        waitFor(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent web = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(FmBaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://loan.example/apply", web.getStringExtra("h5_url"));
        assertEquals("安心贷", web.getStringExtra("customTitle"));
    }

    @Test
    public void applyingThatComesBackWithoutAPageLeavesTheDetailOpen() throws Exception {
        final FmLoanDetailActivity detail = detailFromList().get();
        LoginFacade.setLoginState(true);
        UserInfo user = new UserInfo();
        user.phoneNo = "13800000000";
        user.name = "张三";
        FmLoginImpl.saveUserInfo(user);
        // accepted, but with no page to go on to
        stub.ok(API + "/app/apply/v1/check-msg", "null");
        tap(detail, "立即申请");

        waitFor(() -> stub.last(API + "/app/apply/v1/check-msg") != null && stub.last(API + "/app/apply/v1/check-msg").answered);
        Thread.sleep(300);
        HostTestSupport.advance(500);
        assertFalse(detail.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity());
        assertTrue(shows(detail, "立即申请"));
    }
}
