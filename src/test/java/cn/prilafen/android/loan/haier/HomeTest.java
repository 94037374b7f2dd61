package cn.prilafen.android.loan.haier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.loan.haier.ui.activity.HaierHomeActivity;
import cn.prilafen.android.loan.haier.ui.activity.LoanRecordActivity;
import cn.prilafen.android.loan.haier.ui.fragment.HomeAuditingFragment;
import cn.prilafen.android.loan.haier.ui.fragment.HomeDefaultFragment;
import cn.prilafen.android.loan.haier.ui.fragment.HomeFailedFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.loan.haier.HaierTestSupport.HOME_STATUS;
import static cn.prilafen.android.loan.haier.HaierTestSupport.shown;
import static cn.prilafen.android.loan.haier.HaierTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The haier loan's home, opened by its route: the page the server's status asks for, or the
 * login page for a user who is not logged in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
    }

    @After
    public void tearDown() {
        LoginFacade.clearLoginInfo();
        stub.stop();
    }

    /**
     * Status 1 shows the apply page, whose button opens the server's link; on each return the
     * status is asked again: 2 shows the audit page with its button off, 3 the failed page with
     * other loan products.
     */
    @Test
    public void homeShowsThePageOfEachStatus() throws Exception {
        stub.ok(HOME_STATUS, "{\"status\":1,\"bottomInfo\":\"本服务由合作机构提供\",\"details\":{\"maxQuota\":\"50000\","
                + "\"buttonInfo\":{\"text\":\"立即申请\",\"url\":\"https://h5.app.example/haier/apply\"}}}");
        ActivityController<HaierHomeActivity> controller = openHome();
        HaierHomeActivity home = controller.get();
        waitFor(() -> shown(home, HomeDefaultFragment.class) != null);
        View page = shown(home, HomeDefaultFragment.class).getView();
        assertEquals("50000", text(page.findViewById(R.id.tv_amount)));
        assertEquals("本服务由合作机构提供", text(page.findViewById(R.id.tv_home_bottom)));
        assertEquals("立即申请", text(page.findViewById(R.id.tv_submit)));
        HostTestSupport.tap(home, "立即申请");
        assertEquals("https://h5.app.example/haier/apply", nextStarted(BFWebviewActivity.class).getStringExtra("h5_url"));

        stub.ok(HOME_STATUS, "{\"status\":2,\"details\":{\"title\":\"额度审核中\",\"maxQuota\":\"50000\","
                + "\"loanInfo\":{\"loanAmount\":\"3000\",\"repaymentAmount\":\"1000\"},\"buttonInfo\":{\"text\":\"去借款\"}}}");
        controller.pause().resume();
        waitFor(() -> shown(home, HomeAuditingFragment.class) != null);
        View auditing = shown(home, HomeAuditingFragment.class).getView();
        assertEquals("额度审核中", text(auditing.findViewById(R.id.tv_title)));
        assertEquals(home.getString(R.string.haier_max_quota_arg, "50000"), text(auditing.findViewById(R.id.tv_desc_down)));
        assertEquals("3000", text(auditing.findViewById(R.id.tv_loan_amount)));
        assertFalse(auditing.findViewById(R.id.tv_submit).isEnabled());
        HostTestSupport.tap(home, "借款记录");
        assertNotNull(nextStarted(LoanRecordActivity.class));

        stub.ok(HOME_STATUS, "{\"status\":3,\"details\":{\"title\":\"暂未通过审核\",\"maxQuota\":\"50000\","
                + "\"productInfos\":[{\"name\":\"现金贷\",\"text\":\"去看看\",\"url\":\"https://h5.app.example/cash\"}]}}");
        controller.pause().resume();
        waitFor(() -> shown(home, HomeFailedFragment.class) != null);
        View failed = shown(home, HomeFailedFragment.class).getView();
        assertEquals("暂未通过审核", text(failed.findViewById(R.id.tv_title)));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.lpv_1).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.lpv_2).getVisibility());
        assertEquals("现金贷", text(failed.findViewById(R.id.lpv_1).findViewById(R.id.tv_product_name)));
        assertEquals(3, stub.requests(HOME_STATUS).size());
    }

    /** A user who is not logged in is sent to the login page, which returns to the home; the home closes. */
    @Test
    public void homeAsksForLoginAndCloses() throws Exception {
        LoginFacade.clearLoginInfo();
        HaierHomeActivity home = openHome().get();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.prilafen.android.user.login.LoginActivity", login.getComponent().getClassName());
        assertEquals(HaierHomeActivity.class.getName(), login.getStringExtra("user_intent_after_login"));
        assertTrue(home.isFinishing());
        assertTrue(stub.requests(HOME_STATUS).isEmpty());
    }

    /** A status that fails to load shows the error page and the server's message; refresh asks again. */
    @Test
    public void failedStatusShowsTheErrorPageAndRefreshAsksAgain() throws Exception {
        stub.fail(HOME_STATUS, "500001", "系统繁忙");
        HaierHomeActivity home = openHome().get();
        View errorFrame = home.findViewById(R.id.lib_layout_network_error);
        waitFor(() -> errorFrame.getVisibility() == View.VISIBLE);
        HaierTestSupport.waitForToast("系统繁忙");

        stub.ok(HOME_STATUS, "{\"status\":1,\"details\":{\"maxQuota\":\"8000\",\"buttonInfo\":{\"text\":\"立即申请\"}}}");
        HostTestSupport.tap(home, "刷新");
        waitFor(() -> shown(home, HomeDefaultFragment.class) != null);
        assertEquals(View.GONE, errorFrame.getVisibility());
        assertEquals("8000", text(shown(home, HomeDefaultFragment.class).getView().findViewById(R.id.tv_amount)));
    }

    private ActivityController<HaierHomeActivity> openHome() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/haier/home"));
        return Robolectric.buildActivity(HaierHomeActivity.class, nextStarted(HaierHomeActivity.class)).setup();
    }
}
