package cn.prilafen.android.user;

import android.app.Activity;
import android.widget.TextView;

import com.prilafen.app.ui.qqShare.QQLoginInnerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.activity.ThirdAccountActivity;
import cn.prilafen.android.user.login.LoginActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.AccountTest.openSettings;
import static cn.prilafen.android.user.LoginTest.openLoginFromMineRoute;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.shownInDialog;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.toastText;
import static cn.prilafen.android.user.UserTestSupport.tapIcon;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: third-party login from the login page and the bound accounts page, through the SDK
 * stand-ins (WeChat not installed, QQ cancelled, Huawei services unavailable).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThirdLoginTest {

    static final String BIND_LIST = "/tnp/app/third/accountBindList";
    static final String RELIEVE = "/tnp/app/third/relieveBind";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.logout();
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSoAndQqLoginCancelledLeavesTheUserOut() throws Exception {
        // A Huawei phone: the login page offers the Huawei icon beside WeChat and QQ.
        ShadowBuild.setBrand("HUAWEI");
        LoginActivity login = openLoginFromMineRoute();

        tap(login.findViewById(R.id.iv_wechat));
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.lib_we_chat_is_not_installed_login).equals(toastText()));

        tap(login.findViewById(R.id.iv_qq));
        final QQLoginInnerActivity qq = Robolectric.buildActivity(QQLoginInnerActivity.class, started(QQLoginInnerActivity.class)).setup().get();
        waitFor(() -> qq.isFinishing());

        tap(login.findViewById(R.id.iv_huawei));
        HostTestSupport.advance(500);
        assertFalse(LoginFacade.isLogin());
        assertFalse(login.isFinishing());
        // the page's back (a picture) lets the user leave
        tapIcon(login.findViewById(R.id.iv_back));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void theBoundAccountsPageListsUnbindsAndStartsABinding() throws Exception {
        loggedIn(true);
        stub.ok(BIND_LIST, "[{\"nickName\":\"小鱼\",\"accountType\":4}]");
        stub.ok(RELIEVE, "\"ok\"");
        SettingActivity settings = openSettings();
        tap(settings, "第三方账号绑定");
        final ThirdAccountActivity accounts = Robolectric.buildActivity(ThirdAccountActivity.class, started(ThirdAccountActivity.class)).setup().get();
        final TextView weChatState = accounts.findViewById(R.id.tv_third_wechat_state);
        waitFor(() -> "已绑定 小鱼".equals(weChatState.getText().toString()));
        // the accounts the list leaves out show as not bound
        assertEquals("未绑定", ((TextView) accounts.findViewById(R.id.tv_third_tencent_state)).getText().toString());
        assertNotNull(shown(accounts, "未绑定"));

        stub.ok(BIND_LIST, "[]");
        tap(accounts, "微信");
        waitFor(() -> shownInDialog("解除绑定") != null);
        tap(accounts, "解除绑定");
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.user_account_not_bind).equals(weChatState.getText().toString()));
        assertEquals(4, sent(stub, RELIEVE).getInt("accountType"));

        tap(accounts, "QQ");
        waitFor(() -> shownInDialog("开启") != null);
        tap(accounts, "开启");
        final QQLoginInnerActivity qq = Robolectric.buildActivity(QQLoginInnerActivity.class, started(QQLoginInnerActivity.class)).setup().get();
        waitFor(() -> qq.isFinishing());
        assertTrue(LoginFacade.isLogin());
    }
}
