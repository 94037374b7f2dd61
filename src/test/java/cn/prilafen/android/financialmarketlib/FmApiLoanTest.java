package cn.prilafen.android.financialmarketlib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import cn.prilafen.android.cert.megvii.idcardlib.IDCardScanNewActivity;
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.fragment.FmLoanDetailNormalFragment;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.FmLoanNewDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.cert.FmLoanFillBaseInfoActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.cert.FmLoanIdCardCertActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmGetLimitActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmTestSupport.API;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.open;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.sent;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.shows;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.started;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.titled;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API-loan flow from its routes: the loan's page with its certification steps (ID card up to the
 * licence refusal, base info), and the get-limit page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmApiLoanTest {

    private static final String STEPS = "\"userCertifys\":[{\"type\":5,\"name\":\"身份认证\",\"status\":2,"
            + "\"extend\":{\"hasLiveness\":true}},{\"type\":1,\"name\":\"基本信息\",\"status\":2}]";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoginState(true);
        // the loan page keeps one fragment for the whole process (getInstance): each test starts as a new process
        java.lang.reflect.Field instance = FmLoanDetailNormalFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        stub.stop();
        LoginFacade.setLoginState(false);
    }

    /** The loan's page from its route, with its certification steps. */
    private FmLoanNewDetailActivity loanPage() throws Exception {
        stub.ok(API + "/product/v2/get-product-detail", "{\"name\":\"极速贷\",\"simplifiedLoan\":false,"
                + "\"loanMoneyLimit\":\"1000-5000\",\"loanTimeLimit\":\"3-12个月\",\"loanMoneyDefault\":3000,\"loanMoneys\":[1000,3000,5000],"
                + "\"loanTimeDefault\":{\"num\":3,\"unit\":1,\"unitName\":\"个月\"},\"loanTimes\":[{\"num\":3,\"unit\":1,\"unitName\":\"个月\"}],\"totalRepaymentAmount\":\"3090\","
                + "\"realPaidInAmount\":\"3000\",\"interestAndCost\":\"90\"," + STEPS + "}");
        stub.ok(API + "/product/v1/show-disclaimer", "{\"showDisclaimer\":false}");
        stub.ok(API + "/product/get-explanation-detail", "{\"repaymentMode\":\"等额本息\"}");
        stub.ok(API + "/product/v1/flush-product-detail", "{\"applyEnable\":true," + STEPS + "}");
        FmLoanNewDetailActivity page = open(caller(), "bj://hybird/page/financialMarket/api/detail?parameters={\"productId\":12}",
                FmLoanNewDetailActivity.class);
        waitFor(() -> shows(page, "额度：1000-5000") && shows(page, "3000元"));
        waitFor(() -> shows(page, "身份认证") && shows(page, "基本信息"));
        assertTrue(titled(page, "极速贷"));
        assertEquals(12, sent(stub, "/product/v2/get-product-detail").getInt("productId"));
        return page;
    }

    @Test
    public void idCardStepStopsAtTheRefusedScanLicence() throws Exception {
        FmLoanNewDetailActivity page = loanPage();
        stub.ok(API + "/cert/ocr/v1/get-ocr-info", "{\"frontStatus\":0,\"backStatus\":0}");
        stub.ok(API + "/cert/face/v1/get-face-info", "{\"status\":0}");
        tap(page, "身份认证");
        FmLoanIdCardCertActivity idCard = started(page, FmLoanIdCardCertActivity.class);
        waitFor(() -> stub.last(API + "/cert/face/v1/get-face-info") != null && stub.last(API + "/cert/ocr/v1/get-ocr-info") != null);
        HostTestSupport.advance(100);
        assertTrue(idCard.getIntent().getBooleanExtra("hasLiveness", false));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(idCard.findViewById(R.id.rl_cert_scan_back), "点击拍摄身份证");
        assertEquals("请先完成身份证人像面认证", FmTestSupport.toast());
        tap(idCard.findViewById(R.id.rl_cert_scan_front), "点击拍摄身份证");
        Activity scan = started(idCard, IDCardScanNewActivity.class);
        assertEquals(0, scan.getIntent().getIntExtra("side", -1));
        assertTrue(scan.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_license_refused), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the first option of the chooser's list. */
    private static void choose(Activity page, String chooser) {
        tap(page, chooser);
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0); // rows go to the list's item listener
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void baseInfoStepSavesTheForm() throws Exception {
        FmLoanNewDetailActivity page = loanPage();
        stub.ok(API + "/app/user-info/get-base-info", "{\"userName\":\"张三\",\"idCardNo\":\"110101199001011234\","
                + "\"educationLevel\":2,\"workType\":4,\"educationLevelList\":[{\"code\":2,\"name\":\"本科\"}],"
                + "\"workTypeList\":[{\"code\":4,\"name\":\"自由职业\"}],\"socialSecurityList\":[],\"vehicleOwnershipTypeList\":[],"
                + "\"operatingYearsList\":[],\"workYearsList\":[]}");
        stub.ok(API + "/contact/get-contract-info", "[{\"contractName\":\"借款协议\",\"contractUrl\":\"http://c.example/1\"},"
                + "{\"contractName\":\"征信授权书\",\"contractUrl\":\"http://c.example/2\"}]");
        tap(page, "基本信息");
        FmLoanFillBaseInfoActivity form = started(page, FmLoanFillBaseInfoActivity.class);
        waitFor(() -> shows(form, "张三") && shows(form, "我已阅读并同意《借款协议》《征信授权书》"));

        // a step not yet done starts with education and job unchosen
        tap(form, "保存");
        assertEquals("请选择教育程度", FmTestSupport.toast());
        choose(form, "教育程度");
        choose(form, "职业类别");
        stub.ok(API + "/app/user-info/save-base-info", "null");
        tap(form, "保存");
        waitFor(form::isFinishing);
        JSONObject saved = sent(stub, "/app/user-info/save-base-info");
        assertEquals("张三", saved.getString("userName"));
        assertEquals(2, saved.getInt("educationLevel"));
        assertEquals(4, saved.getInt("workType"));
    }

    @Test
    public void getLimitShowsTheQuotaAndOpensACertificationPage() throws Exception {
        stub.ok(API + "/app/product/v1/get-ysx-user-certify-info", "{\"amount\":0,\"certifyItems\":["
                + "{\"type\":2,\"name\":\"运营商认证\",\"status\":0},{\"type\":1,\"name\":\"基本信息\",\"status\":1}]}");
        FmGetLimitActivity page = open(caller(), "bj://hybird/page/loanMarket/getLimit", FmGetLimitActivity.class);
        waitFor(() -> shows(page, "待评估") && shows(page, "运营商认证"));

        tap(page, "基本信息");
        assertEquals("资料已认证，不能更改哦~", FmTestSupport.toast());
        stub.ok(API + "/api/cert/get-cert-destination", "{\"url\":\"http://cert.example/operator\"}");
        tap(page, "运营商认证");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(FmBaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://cert.example/operator", web.getStringExtra("h5_url"));
        assertEquals("运营商认证", web.getStringExtra("customTitle"));
    }

    @Test
    public void applyingSendsTheShownLoanAndOpensItsOrder() throws Exception {
        FmLoanNewDetailActivity page = loanPage();
        stub.ok(API + "/cert/face/v1/need-verify", "{\"needVerify\":0}");
        stub.ok(API + "/order/v1/apply-order", "{\"orderNo\":\"N9\"}");
        tap(page, "立即申请");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(FmLoanOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("N9", order.getStringExtra("orderNo"));
        JSONObject apply = sent(stub, "/order/v1/apply-order");
        assertEquals(12, apply.getInt("productId"));
        assertEquals(3000, apply.getInt("amount"));
        assertEquals(3, apply.getInt("term"));
        assertEquals("3090", apply.getString("totalRepaymentAmount"));
    }
}
