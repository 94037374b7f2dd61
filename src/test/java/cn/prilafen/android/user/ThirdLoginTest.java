package cn.prilafen.android.user;

import android.widget.TextView;

import com.prilafen.app.ui.qqShare.QQLoginInnerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.tapDialog;
import static cn.prilafen.android.user.UserTestSupport.toastText;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        LoginActivity login = openLoginFromMineRoute();

        login.findViewById(R.id.iv_wechat).performClick();
        waitFor(() -> "未安装微信，无法使用微信登录".equals(toastText()));

        login.findViewById(R.id.iv_qq).performClick();
        final QQLoginInnerActivity qq = Robolectric.buildActivity(QQLoginInnerActivity.class, started(QQLoginInnerActivity.class)).setup().get();
        waitFor(() -> qq.isFinishing());

        login.findViewById(R.id.iv_huawei).performClick();
        HostTestSupport.advance(500);
        assertFalse(LoginFacade.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theBoundAccountsPageListsUnbindsAndStartsABinding() throws Exception {
        loggedIn(true);
        stub.ok(BIND_LIST, "[{\"nickName\":\"小鱼\",\"accountType\":4}]");
        stub.ok(RELIEVE, "\"ok\"");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_third_account).performClick();
        final ThirdAccountActivity accounts = Robolectric.buildActivity(ThirdAccountActivity.class, started(ThirdAccountActivity.class)).setup().get();
        final TextView weChatState = accounts.findViewById(R.id.tv_third_wechat_state);
        waitFor(() -> "已绑定 小鱼".equals(weChatState.getText().toString()));

        stub.ok(BIND_LIST, "[]");
        accounts.findViewById(R.id.rl_third_wechat).performClick();
        tapDialog(R.id.lib_tv_dialog_first);
        waitFor(() -> "未绑定".equals(weChatState.getText().toString()));
        assertEquals(4, sent(stub, RELIEVE).getInt("accountType"));

        accounts.findViewById(R.id.rl_third_tencent).performClick();
        tapDialog(R.id.lib_tv_dialog_first);
        final QQLoginInnerActivity qq = Robolectric.buildActivity(QQLoginInnerActivity.class, started(QQLoginInnerActivity.class)).setup().get();
        waitFor(() -> qq.isFinishing());
        assertTrue(LoginFacade.isLogin());
    }
}
