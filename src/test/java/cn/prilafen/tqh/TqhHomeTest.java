package cn.prilafen.tqh;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.tqh.ui.activity.TqhHomeActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The tqh home, opened as billmanager opens it (prilafen://hybrid/page/tqh/home): the quota and
 * bill of a granted user, the help page and the logout button; the forbidden page's reminder.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TqhHomeTest {

    static final String HOME = "/tnp/app/tqh/home";
    static final String REMIND = "/tnp/app/tqh/remind";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tok", "alias");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    static TqhHomeActivity openHome() {
        assertTrue(UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/tqh/home"));
        Intent started = nextStarted(TqhHomeActivity.class);
        assertNotNull(started);
        return Robolectric.buildActivity(TqhHomeActivity.class, started).setup().get();
    }

    @Test
    public void aGrantedUserSeesTheBillAndCanOpenHelpAndLogOut() throws Exception {
        // the button's title is a blanked literal in the code: only an empty remark shows it
        stub.ok(HOME, "{\"applyStatus\":1,\"creditTop\":\"可用额度\",\"creditPercent\":0.5,"
                + "\"loanInfo\":{\"loanAmount\":\"3000.00\",\"tips\":\"借款金额\"},"
                + "\"recentRepayInfo\":{\"recentRepayAmount\":\"520.00\",\"tips\":\"近期应还\",\"overdueInfo\":\"已逾期2天\"},"
                + "\"buttonInfo\":{\"remark\":\"\",\"buttonType\":3}}");
        final TqhHomeActivity home = openHome();

        final TextView debt = (TextView) home.findViewById(TqhResources.Ids.tv_debt_amount);
        waitFor(() -> "3000.00".equals(debt.getText().toString()));
        assertEquals("520.00", ((TextView) home.findViewById(TqhResources.Ids.tv_repay_amount)).getText().toString());
        assertEquals("已逾期2天", ((TextView) home.findViewById(TqhResources.Ids.tv_overdue)).getText().toString());
        assertEquals("可用额度", ((TextView) home.findViewById(TqhResources.Ids.tv_quota_title)).getText().toString());
        assertEquals(View.GONE, home.findViewById(TqhResources.Ids.ll_audit).getVisibility());

        tap(home.findViewById(TqhResources.Ids.lib_iv_right_img));
        Intent help = nextStarted(BFWebviewActivity.class);
        assertTrue(help.getStringExtra("h5_url").endsWith("/tqh/help"));

        View button = home.findViewById(TqhResources.Ids.btn_tqh_request);
        assertEquals(View.VISIBLE, button.getVisibility());
        tap(button);
        assertFalse(LoginFacade.isLogin());
    }

    @Test
    public void theForbiddenPageSetsAReminder() throws Exception {
        stub.ok(HOME, "{\"forbiddenFlag\":1,\"forbiddenInfo\":{\"title\":\"暂未开放\",\"displayMsg\":\"30天后再来\",\"flag\":1}}");
        stub.ok(REMIND, "{}");
        final TqhHomeActivity home = openHome();

        final View error = home.findViewById(TqhResources.Ids.layout_network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        TextView remind = (TextView) error.findViewById(cn.prilafen.android.lib.base.R.id.lib_tv_error_refresh);
        assertEquals("设置提醒", remind.getText().toString());
        tap(error, "设置提醒");

        waitFor(() -> stub.requests(REMIND).size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedHomeRequestShowsTheErrorPage() throws Exception {
        stub.fail(HOME, "500", "busy");
        final TqhHomeActivity home = openHome();
        final View content = home.findViewById(TqhResources.Ids.ll_home_content);
        waitFor(() -> stub.requests(HOME).size() >= 1 && !content.isShown());
    }
}
