package cn.prilafen.android.user;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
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

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.activity.AboutActivity;
import cn.prilafen.android.user.activity.FeedbackActivity;
import cn.prilafen.android.user.activity.GetQuotaActivity;
import cn.prilafen.android.user.activity.NotificationSettingActivity;
import cn.prilafen.android.user.activity.PermissionSettingActivity;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.activity.WithdrawActivity;
import cn.prilafen.android.user.activity.WithdrawResultActivity;
import cn.prilafen.android.user.model.WithdrawParam;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.MainActivity;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.AccountTest.openSettings;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.shownInDialog;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: the settings' notifications and permissions, about then feedback and the version
 * check's tip, withdrawing lucky money to the bank card, getting a quota.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {

    static final String UPDATE_SWITCH = "/tnp/app/member/updateMsgSwitch";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        loggedIn(true);
        LoginFacade.setLastLoginPhone("13800001234");
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    @Test
    public void notificationTypesAreSwitchedOnAtOnceAndOffAfterAConfirmation() throws Exception {
        stub.ok("/tnp/app/member/queryMsgSwitch", "[2]");
        stub.ok(UPDATE_SWITCH, "null");
        SettingActivity settings = openSettings();
        tap(settings, "通知设置");
        NotificationSettingActivity notifications = Robolectric.buildActivity(NotificationSettingActivity.class, started(NotificationSettingActivity.class)).setup().get();
        final android.widget.ImageView order = notifications.findViewById(R.id.iv_order_switch);
        waitFor(() -> order.getDrawable() != null
                && shadowOf(order.getDrawable()).getCreatedFromResId() == R.drawable.user_icon_switch_address_off);

        // the order switch (an icon beside 订单通知)
        tap(notifications.findViewById(R.id.iv_order_switch));
        waitFor(() -> stub.requests(UPDATE_SWITCH).size() == 1);
        assertEquals(2, sent(stub, UPDATE_SWITCH).getInt("msgClass"));
        assertEquals(1, sent(stub, UPDATE_SWITCH).getInt("delFlag"));

        tap(notifications.findViewById(R.id.iv_activity_switch));
        waitFor(() -> shownInDialog("确定") != null);
        tap(notifications, "确定");
        waitFor(() -> stub.requests(UPDATE_SWITCH).size() == 2);
        assertEquals(1, sent(stub, UPDATE_SWITCH).getInt("msgClass"));
        assertEquals(0, sent(stub, UPDATE_SWITCH).getInt("delFlag"));
    }

    @Test
    public void thePermissionsPageShowsWhatIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = openSettings();
        tap(settings, "权限设置");

        PermissionSettingActivity permissions = Robolectric.buildActivity(PermissionSettingActivity.class, started(PermissionSettingActivity.class)).setup().get();

        assertEquals("已开启", ((TextView) permissions.findViewById(R.id.tv_camera_on)).getText().toString());
        assertEquals("去设置", ((TextView) permissions.findViewById(R.id.tv_mic_on)).getText().toString());
    }

    @Test
    public void aboutSendsFeedbackAndTellsOfANewVersion() throws Exception {
        stub.ok("/tnp/app/member/addQuestionContent/layout", "{}");
        stub.ok("/tnp/app/version/checkUpdate", "{\"newest\":0,\"version\":\"9.9.9\",\"mode\":2,\"download\":\"\"}");
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/user/about"));
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();

        tap(about, "检查更新");
        final TextView newVersion = about.findViewById(R.id.tv_new_version);
        waitFor(() -> newVersion.getVisibility() == View.VISIBLE && newVersion.getText().toString().contains("9.9.9"));

        tap(about, "意见反馈");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started(FeedbackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.et_msg)).setText("页面打开有点慢");
        tap(feedback, "提交");
        waitFor(() -> stub.last("/tnp/app/member/addQuestionContent/layout") != null && shownInDialog("我知道了") != null);
        assertEquals("页面打开有点慢", sent(stub, "/tnp/app/member/addQuestionContent/layout").getString("content"));
        assertEquals("13800001234", sent(stub, "/tnp/app/member/addQuestionContent/layout").getString("contact"));
        tap(feedback, "我知道了");
        waitFor(() -> feedback.isFinishing());
    }

    @Test
    public void luckyMoneyIsWithdrawnToTheCardAndTheResultShown() throws Exception {
        stub.ok("/tnp/app/bankCard/queryBankCards", "{\"debitList\":[{\"bankCardId\":11,\"bankName\":\"招商银行\","
                + "\"bankCardNumber\":\"6222000011112222\",\"cardType\":1}],\"creditList\":[]}");
        stub.ok("/tnp/app/member/withdraw", "{\"cashAmount\":\"8.80\",\"cashOrderTime\":\"2024-05-01 10:00\"}");
        WithdrawParam param = new WithdrawParam();
        param.amount = "8.80";
        param.ticketId = "T1";
        param.business = "lucky";
        // Nothing in the tree opens the withdraw page; its extra is the lucky money picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("param_withdraw", param);
        final WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        final TextView account = withdraw.findViewById(R.id.tv_withdraw_account);
        waitFor(() -> "招商银行（2222）".equals(account.getText().toString()));
        assertEquals("8.80元", ((TextView) withdraw.findViewById(R.id.tv_withdraw_amount)).getText().toString());
        assertNotNull(shown(withdraw, "红包提现"));

        tap(withdraw, "确认提现");

        Intent toResult = started(WithdrawResultActivity.class);
        assertEquals("T1", sent(stub, "/tnp/app/member/withdraw").getString("ticketId"));
        WithdrawResultActivity result = Robolectric.buildActivity(WithdrawResultActivity.class, toResult).setup().get();
        assertEquals("8.80元", ((TextView) result.findViewById(R.id.tv_withdraw_amount)).getText().toString());
        assertEquals("招商银行（2222）", ((TextView) result.findViewById(R.id.tv_withdraw_account)).getText().toString());
    }

    @Test
    public void getQuotaChecksTheCertificationsAndLeadsHome() throws Exception {
        stub.ok("/tnp/app/member/authStatus", "{\"items\":[{\"code\":1,\"step\":1,\"grade\":0,\"authState\":1},"
                + "{\"code\":4,\"step\":2,\"grade\":1,\"authState\":0}]}");
        stub.ok("/tnp/app/member/certStatus", "{}");
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/user/getQuota"));
        final GetQuotaActivity quota = Robolectric.buildActivity(GetQuotaActivity.class, started(GetQuotaActivity.class)).setup().get();

        waitFor(() -> stub.last("/tnp/app/member/certStatus") != null);
        assertEquals(View.VISIBLE, quota.findViewById(R.id.ll_continue_layout).getVisibility());

        tap(quota, "返回首页");
        assertEquals("11219_59", started(MainActivity.class).getStringExtra("main_tab_id"));
    }
}
