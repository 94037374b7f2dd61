package cn.prilafen.android.cert;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cert.activity.CertAlipayActivity;
import cn.prilafen.android.cert.activity.CertBankCardActivity;
import cn.prilafen.android.cert.activity.CertConsumeListActivity;
import cn.prilafen.android.cert.activity.CertCreditScoreActivity;
import cn.prilafen.android.cert.activity.CertHouseFundActivity;
import cn.prilafen.android.cert.activity.CertOrderListActivity;
import cn.prilafen.android.cert.activity.CertQuotaListActivity;
import cn.prilafen.android.cert.activity.GetQuotaStatusActivity;
import cn.prilafen.android.cert.adapter.CertQuotaContentAdapter;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cert.CertTestSupport.CONTRACT;
import static cn.prilafen.android.cert.CertTestSupport.CONTRACT_REPLY;
import static cn.prilafen.android.cert.CertTestSupport.QUOTA;
import static cn.prilafen.android.cert.CertTestSupport.STEPS;
import static cn.prilafen.android.cert.CertTestSupport.caller;
import static cn.prilafen.android.cert.CertTestSupport.item;
import static cn.prilafen.android.cert.CertTestSupport.open;
import static cn.prilafen.android.cert.CertTestSupport.sent;
import static cn.prilafen.android.cert.CertTestSupport.shows;
import static cn.prilafen.android.cert.CertTestSupport.started;
import static cn.prilafen.android.cert.CertTestSupport.steps;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quota side of certification: the certification list with applying for and activating the quota, the
 * quota status page they open, the auth route's dispatch on CERT_CODE, the credit score page and the consume list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertQuotaTest {

    private static final String APPLY = "/tnp/app/auth/apply";
    private static final String ACTIVE = "/tnp/app/account/active";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        CertTestSupport.forgetSteps();
        stub.ok(CONTRACT, CONTRACT_REPLY);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void listRouteShowsTheBaseItemsAndGetQuotaAppliesAndShowsTheGrantedQuota() throws Exception {
        stub.ok(STEPS, steps(item(3, "身份认证", 1, 0), item(2, "银行卡认证", 1, 0), item(7, "公积金认证", 0, 1)));
        stub.ok(QUOTA, "{\"accountStatus\":0,\"dnhStatus\":0,\"fqsStatus\":0}");
        stub.ok(APPLY, "{\"signStatus\":5,\"totalAvailableCredit\":\"8000\"}");

        final CertQuotaListActivity list = open(caller(), "prilafen://hybrid/page/cert/list", CertQuotaListActivity.class);
        waitFor(() -> shows(list, "银行卡认证") && shows(list, RuntimeEnvironment.getApplication().getString(R.string.cert_go_get_quota)));
        assertTrue(shows(list, "身份认证"));
        assertTrue(!shows(list, "公积金认证"));

        tap(list, "去领取额度");
        waitFor(() -> list.isFinishing());
        final GetQuotaStatusActivity status = started(list, GetQuotaStatusActivity.class);
        assertEquals(1, status.getIntent().getIntExtra("GET_QUOTA_STATUS", -1));
        waitFor(() -> shows(status, RuntimeEnvironment.getApplication().getString(R.string.cert_get_quota_success)));
        assertEquals("¥8000", ((TextView) status.findViewById(R.id.tv_quota_number)).getText().toString());
        assertTrue(shows(status, "分享额度"));
    }

    @Test
    public void anUnfinishedBaseItemBlocksGetQuotaAndSendsTheUserToIt() throws Exception {
        stub.ok(STEPS, steps(item(3, "身份认证", 1, 0), item(2, "银行卡认证", 0, 0)));
        stub.ok(QUOTA, "{\"accountStatus\":0}");
        final CertQuotaListActivity list = open(caller(), "prilafen://hybrid/page/cert/list", CertQuotaListActivity.class);
        waitFor(() -> shows(list, RuntimeEnvironment.getApplication().getString(R.string.cert_go_get_quota)));

        tap(list, "去领取额度");
        tap(CertTestSupport.dialogShowing("您还未完成银行卡认证，完成后才能领取额度").getWindow().getDecorView(), "去认证");

        started(list, CertBankCardActivity.class);
        assertEquals(0, stub.requests(APPLY).size());
    }

    @Test
    public void getQuotaAppliesOnceTheOtherIdItemIsGoneOnReturningToTheList() throws Exception {
        stub.ok(STEPS, steps(item(3, "身份认证", 1, 0), item(99, "其他证件认证", 1, 0)));
        stub.ok(QUOTA, "{\"accountStatus\":0}");
        stub.ok(APPLY, "{\"signStatus\":5,\"totalAvailableCredit\":\"8000\"}");
        FragmentActivity caller = caller();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/cert/list"));
        ActivityController<CertQuotaListActivity> page =
                Robolectric.buildActivity(CertQuotaListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        final CertQuotaListActivity list = page.get();
        waitFor(() -> shows(list, "身份认证") && shows(list, "去领取额度"));

        stub.ok(STEPS, steps(item(3, "实名认证", 1, 0)));
        page.pause().stop().restart().resume();
        waitFor(() -> shows(list, "实名认证") && shows(list, "去领取额度"));

        tap(list, "去领取额度");
        waitFor(() -> list.isFinishing());
        assertEquals(1, started(list, GetQuotaStatusActivity.class).getIntent().getIntExtra("GET_QUOTA_STATUS", -1));
    }

    @Test
    public void orderListShowsGetQuotaOnceTheUnfinishedItemIsDoneOnReturningToIt() throws Exception {
        stub.ok("/tnp/app/cert/status", steps(item(3, "身份认证", 1, 0), item(2, "银行卡认证", 0, 0)));
        stub.ok("/tnp/app/member/getMemberQuota", "{}");
        ActivityController<CertOrderListActivity> page = Robolectric.buildActivity(CertOrderListActivity.class).setup();
        final CertOrderListActivity list = page.get();
        waitFor(() -> shows(list, "银行卡认证") && stub.requests("/tnp/app/member/getMemberQuota").size() == 1);
        assertTrue(!shows(list, "去领取额度"));

        stub.ok("/tnp/app/cert/status", steps(item(3, "身份认证", 1, 0), item(2, "银行卡认证", 1, 0)));
        page.pause().stop().restart().resume();
        waitFor(() -> shows(list, "去领取额度"));
    }

    @Test
    public void anOpenedAccountActivatesTheQuotaAndAnAlreadyAppliedErrorShowsTheWaitingPage() throws Exception {
        stub.ok(STEPS, steps(item(3, "身份认证", 1, 0)));
        stub.ok(QUOTA, "{\"accountStatus\":2}");
        stub.fail(ACTIVE, "92030016", "已申请");
        final CertQuotaListActivity list = open(caller(), "prilafen://hybrid/page/cert/list", CertQuotaListActivity.class);
        waitFor(() -> shows(list, "激活额度"));

        tap(list, "激活额度");
        waitFor(() -> list.isFinishing());
        Intent toStatus = shadowOf(list).getNextStartedActivity();
        assertEquals(GetQuotaStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        assertEquals(2, toStatus.getIntExtra("GET_QUOTA_STATUS", -1));
        assertEquals(2, toStatus.getIntExtra("CERT_QUOTA_TYPE", -1));
    }

    @Test
    public void authRouteOpensThePageOfItsCertCode() {
        FragmentActivity caller = caller();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/auth/auth?parameters={\"code\":2,\"bizCode\":5}"));
        Intent bank = shadowOf(caller).getNextStartedActivity();
        assertEquals(CertBankCardActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(5, bank.getIntExtra("CERT_BIZ_TYPE", 0));

        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/auth/auth?parameters={\"code\":8}"));
        Intent credit = shadowOf(caller).getNextStartedActivity();
        assertEquals(CertBankCardActivity.class.getName(), credit.getComponent().getClassName());
        assertTrue(credit.getBooleanExtra("BANK_CERT_TYPE", false));

        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/auth/auth?parameters={\"code\":14}"));
        assertEquals(CertAlipayActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/auth/auth?parameters={\"code\":6}"));
        assertEquals(CertQuotaListActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quotaContentRowsShowTheirItemsAndATapRoutesToTheItemWithTheListSource() throws Exception {
        FragmentActivity caller = caller();
        CertItemViewModel bank = new CertItemViewModel();
        bank.code = 2;
        bank.name = "银行卡认证";
        bank.step = 1;
        CertQuotaContentAdapter rows = new CertQuotaContentAdapter(caller);
        rows.setItems(Collections.singletonList(bank));
        rows.setFromHome(true);
        rows.setChannel("prilafen://back");
        rows.setSceneType(5);
        RecyclerView list = new RecyclerView(caller);
        VirtualLayoutManager layout = new VirtualLayoutManager(caller);
        list.setLayoutManager(layout);
        DelegateAdapter delegate = new DelegateAdapter(layout);
        delegate.addAdapter(rows);
        list.setAdapter(delegate);
        caller.setContentView(list);

        waitFor(() -> shows(caller, "第一步：银行卡认证"));
        tap(caller, "第一步：银行卡认证");
        // the route keeps the list (showAuthList 1) and names the tapped item
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(CertQuotaListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("CERT_CODE", 0));
        assertEquals("prilafen://back", opened.getStringExtra("CERT_CALLBACK_URL"));
        assertTrue(opened.getBooleanExtra("CERT_ONLY_ONCE", false));
        assertEquals(5, opened.getIntExtra("CERT_BIZ_TYPE", 0));
    }

    @Test
    public void authRouteFromOutsideAnActivityStartsThePageInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.open(app, "prilafen://hybrid/action/auth/auth?parameters={\"code\":7}"));
        Intent fund = shadowOf(app).getNextStartedActivity();
        assertEquals(CertHouseFundActivity.class.getName(), fund.getComponent().getClassName());
        assertTrue((fund.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void creditScoreShowsTheScoreAndTheQuotaButtonOfTheAccount() throws Exception {
        stub.ok(STEPS, steps(item(3, "身份认证", 1, 0), item(12, "房产认证", 0, 1)));
        stub.ok("/tnp/app/creditScore/query", "{\"score\":650,\"scoreClass\":3,\"scoreClassName\":\"良好\",\"scoreDate\":\"2024-05-01\"}");
        stub.ok("/tnp/app/account/queryAccountStatus", "{\"status\":3}");

        final CertCreditScoreActivity score = open(caller(), "prilafen://hybrid/page/cert/creditscore", CertCreditScoreActivity.class);
        waitFor(() -> shows(score, "650") && shows(score, "激活额度"));
        assertTrue(shows(score, "良好"));
    }

    @Test
    public void consumeRouteListsEveryItemOfTheConsumeFlow() throws Exception {
        stub.ok(STEPS, steps(item(3, "身份认证", 1, 0), item(10, "淘宝认证", 0, 1)));

        final CertConsumeListActivity consume = open(caller(), "prilafen://hybrid/action/auth/consume", CertConsumeListActivity.class);
        waitFor(() -> shows(consume, "淘宝认证"));
        assertTrue(shows(consume, RuntimeEnvironment.getApplication().getString(R.string.cert_quota_consume_title)));
        assertEquals(1, sent(stub, STEPS).getInt("authType"));
    }
}
