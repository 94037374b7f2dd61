package cn.prilafen.android.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.activity.BindPhoneNumActivity;
import cn.prilafen.android.user.activity.LoginVerificationActivity;
import cn.prilafen.android.user.activity.UserCenterActivity;
import cn.prilafen.android.user.login.LoginActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.config.PageRouter;

import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.toastText;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the "mine" route opens the login page for a guest; a password login or an SMS-code login
 * saves the user, the pending route then opens the main page on the mine tab, and the mine page
 * shows the user. A wrong password is shown as the backend words it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {

    static final String LOGIN = "/tnp/app/member/login";
    static final String SEND_SMS = "/tnp/app/member/sendSMSCode";
    static final String CHECK_SMS = "/tnp/app/member/extension/checkSMSCode";
    static final String LOGIN_OUTPUT = "{\"token\":\"tk-1\",\"userName\":\"13800001234\",\"aliasName\":\"a1\",\"isNewComer\":\"0\"}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.logout();
        LoginFacade.setLastLoginPhone("");
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    /** Opens the mine route from a page and builds the login page it starts. */
    static LoginActivity openLoginFromMineRoute() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.open(caller, "prilafen://hybrid/page/user/home");
        Intent toLogin = HostTestSupport.nextStarted(LoginActivity.class);
        assertNotNull(toLogin);
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    static void typePhone(Activity page, String phone) {
        ((EditText) page.findViewById(R.id.edt_input)).setText(phone);
    }

    static void typePassword(Activity page, String password) {
        ((EditText) page.findViewById(R.id.pev_password).findViewById(R.id.user_password_input)).setText(password);
    }

    @Test
    public void aPasswordLoginSavesTheUserAndTheMineTabShowsThem() throws Exception {
        stub.ok(LOGIN, LOGIN_OUTPUT);
        final LoginActivity login = openLoginFromMineRoute();
        tap(login, "密码登录");
        typePhone(login, "13800001234");
        typePassword(login, "abc12345");

        tap(login, "登录");

        waitFor(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LoginFacade.isLogin());
        assertEquals("tk-1", LoginFacade.getToken());
        assertEquals("13800001234", sent(stub, LOGIN).getString("phoneNum"));
        Intent main = started(MainActivity.class);
        assertEquals("11219_45", main.getStringExtra("main_tab_id"));

        assertMineTabShows("138****1234");
    }

    @Test
    public void anSmsCodeLoginSavesTheUser() throws Exception {
        stub.ok(SEND_SMS, "{}");
        stub.ok(CHECK_SMS, LOGIN_OUTPUT);
        final LoginActivity login = openLoginFromMineRoute();
        typePhone(login, "13800001234");

        tap(login, "下一步");

        Intent toCode = started(LoginVerificationActivity.class);
        final LoginVerificationActivity code = Robolectric.buildActivity(LoginVerificationActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.edt_dynamic_code)).setText("123456");

        waitFor(() -> code.isFinishing());
        assertEquals("123456", sent(stub, CHECK_SMS).getString("smsCode"));
        assertEquals("13800001234", sent(stub, CHECK_SMS).getString("phoneNum"));
        assertTrue(LoginFacade.isLogin());
        assertEquals("tk-1", LoginFacade.getToken());
        assertMineTabShows("138****1234");
    }

    @Test
    public void aWrongPasswordIsShownAsTheBackendSaysAndNobodyIsLoggedIn() throws Exception {
        stub.fail(LOGIN, "91030001", "密码错误，还可尝试4次");
        LoginActivity login = openLoginFromMineRoute();
        tap(login, "密码登录");
        typePhone(login, "13800001234");
        typePassword(login, "wrong123");

        tap(login, "登录");

        waitFor(() -> "密码错误，还可尝试4次".equals(toastText()));
        assertFalse(LoginFacade.isLogin());
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.user_password_input)).getText().toString());
    }

    @Test
    public void aLoginWhileTheBindPageHasNoThirdAccountKeepsItOpen() throws Exception {
        BindPhoneNumActivity bind = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();

        LoginFacade.onLoginSuccess("13800001234", "tk-1", "a1");

        assertTrue(LoginFacade.isLogin());
        assertFalse(bind.isFinishing());
    }

    /** The mine tab's page (PageRouter's TAB_MINE) names the logged-in user by the masked phone. */
    static void assertMineTabShows(String text) throws Exception {
        String name = PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.TAB_MINE.id);
        assertEquals(UserCenterActivity.class.getName(), name);
        UserCenterActivity mine = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        waitFor(() -> {
            TextView userName = mine.findViewById(R.id.tv_user_name);
            return userName != null && text.equals(userName.getText().toString());
        });
    }
}
