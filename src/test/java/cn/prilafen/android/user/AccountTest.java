package cn.prilafen.android.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
import cn.prilafen.android.user.activity.FindPayPwdSmsActivity;
import cn.prilafen.android.user.activity.LoginVerificationActivity;
import cn.prilafen.android.user.activity.ModifyLoginPwdActivity;
import cn.prilafen.android.user.activity.PhoneInputActivity;
import cn.prilafen.android.user.activity.SetNewLoginPwdActivity;
import cn.prilafen.android.user.activity.SetPasswordActivity;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.activity.SignUpSucceedActivity;
import cn.prilafen.android.user.login.LoginActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.MainActivity;

import static cn.prilafen.android.user.LoginTest.LOGIN_OUTPUT;
import static cn.prilafen.android.user.LoginTest.openLoginFromMineRoute;
import static cn.prilafen.android.user.LoginTest.typePhone;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.shownInDialog;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.toastText;
import static cn.prilafen.android.user.UserTestSupport.typePassword;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: register (code, then a login password), sign up with a code (SignUpSucceedActivity),
 * forgot password from the login page, change the login password from the settings, log out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    static final String SEND_SMS = "/tnp/app/member/sendSMSCode";
    static final String CHECK_SMS = "/tnp/app/member/extension/checkSMSCode";
    static final String CONTRACT = "/tnp/app/member/queryContract";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(SEND_SMS, "{}");
        stub.ok(CHECK_SMS, LOGIN_OUTPUT);
        stub.ok(CONTRACT, "{\"templateId\":7,\"contractTypeName\":\"用户注册协议\"}");
        LoginFacade.logout();
        LoginFacade.setLastLoginPhone("");
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    static void loggedIn(boolean passwordSet) {
        LoginFacade.setLoggedIn(true);
        LoginFacade.setToken("tk-1");
        LoginFacade.setPhoneNum("13800001234");
        LoginFacade.setHasPassword(passwordSet);
    }

    @Test
    public void registerLogsInByCodeThenSetsTheLoginPassword() throws Exception {
        stub.ok("/tnp/app/member/setNewPassword", "{}");
        LoginActivity login = openLoginFromMineRoute();
        typePhone(login, "13800001234");

        tap(login, "注册");

        Intent toCode = started(LoginVerificationActivity.class);
        assertTrue(toCode.getBooleanExtra("login_set_pwd", false));
        LoginVerificationActivity code = Robolectric.buildActivity(LoginVerificationActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.edt_dynamic_code)).setText("123456");
        Intent toSetPassword = started(SetPasswordActivity.class);
        assertTrue(LoginFacade.isLogin());
        assertEquals("13800001234", toSetPassword.getStringExtra("phone_num"));

        final SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, toSetPassword).setup().get();
        waitFor(() -> shown(setPassword, "注册即同意《用户注册协议》") != null);
        typePassword(setPassword, R.id.ev_password_first, "abc12345");
        tap(setPassword, "确定");

        waitFor(() -> setPassword.isFinishing());
        assertEquals("13800001234", sent(stub, "/tnp/app/member/setNewPassword").getString("phoneNum"));
        assertTrue(LoginFacade.isLoginPwdSet());
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.user_login_set_pwd_success).equals(toastText()));
    }

    @Test
    public void signingUpWithACodeLogsInAndShowsTheSucceededPage() throws Exception {
        stub.ok("/tnp/app/member/signUp", LOGIN_OUTPUT);
        final SetPasswordActivity setPassword = signUpPageWithAPassword();

        tap(setPassword, "确定");

        Intent succeeded = started(SignUpSucceedActivity.class);
        Robolectric.buildActivity(SignUpSucceedActivity.class, succeeded).setup();
        assertTrue(LoginFacade.isLogin());
        assertEquals("654321", sent(stub, "/tnp/app/member/signUp").getString("smsCode"));
        assertEquals(7, sent(stub, "/tnp/app/member/signUp").getInt("templateId"));
    }

    @Test
    public void aLockedSignUpKeepsThePageOpenWithTheLockMessage() throws Exception {
        stub.fail("/tnp/app/member/signUp", "90000005", "注册次数过多，请明天再试");
        final SetPasswordActivity setPassword = signUpPageWithAPassword();

        tap(setPassword, "确定");

        waitFor(() -> shownInDialog("注册次数过多，请明天再试") != null);
        assertFalse(setPassword.isFinishing());
    }

    /** The set-password page of a sign-up, with a password typed. */
    private static SetPasswordActivity signUpPageWithAPassword() throws Exception {
        // The sign-up page that hands the code on (SignUpActivity) is not in the tree: its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("phone_num", "13800001234").putExtra("sms_code", "654321");
        final SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        waitFor(() -> shown(setPassword, "注册即同意《用户注册协议》") != null);
        typePassword(setPassword, R.id.ev_password_first, "abc12345");
        return setPassword;
    }

    @Test
    public void forgotPasswordChecksThePhoneSendsACodeAndSetsANewPassword() throws Exception {
        stub.ok("/tnp/app/member/alreadySignUp", "{\"isExist\":1}");
        stub.ok("/tnp/app/member/password/setNewPwd", "{}");
        LoginActivity login = openLoginFromMineRoute();
        tap(login, "密码登录");
        waitFor(() -> shown(login, "忘记密码") != null);

        tap(login, "忘记密码");

        PhoneInputActivity phone = Robolectric.buildActivity(PhoneInputActivity.class, started(PhoneInputActivity.class)).setup().get();
        ((EditText) phone.findViewById(R.id.edt_input)).setText("13800001234");
        tap(phone, "下一步");
        Intent toCode = started(FindPayPwdSmsActivity.class);
        assertEquals(1, toCode.getIntExtra("intent_find_pwd_type", 0));
        FindPayPwdSmsActivity code = Robolectric.buildActivity(FindPayPwdSmsActivity.class, toCode).setup().get();
        waitFor(() -> stub.last(SEND_SMS) != null);
        ((EditText) code.findViewById(R.id.edt_dynamic_code)).setText("123456");
        Intent toNew = started(SetNewLoginPwdActivity.class);
        assertEquals("2", toNew.getStringExtra("set_type"));

        SetNewLoginPwdActivity newPassword = Robolectric.buildActivity(SetNewLoginPwdActivity.class, toNew).setup().get();
        typePassword(newPassword, R.id.ev_password_first, "abc12345");
        tap(newPassword, "提交");

        waitFor(() -> stub.last("/tnp/app/member/password/setNewPwd") != null);
        assertEquals("13800001234", sent(stub, "/tnp/app/member/password/setNewPwd").getString("phoneNum"));
        HostTestSupport.advance(5000);
        started(LoginActivity.class);
    }

    @Test
    public void theSettingsChangeTheLoginPasswordAfterTheOldOneIsChecked() throws Exception {
        loggedIn(true);
        stub.ok("/tnp/app/member/password/checkOldPwd", "{}");
        SettingActivity settings = openSettings();

        tap(settings, "登录密码");

        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class, started(ModifyLoginPwdActivity.class)).setup().get();
        typePassword(modify, R.id.ev_password, "old12345");
        tap(modify, "下一步");
        Intent toNew = started(SetNewLoginPwdActivity.class);
        assertEquals("1", toNew.getStringExtra("set_type"));
        assertEquals("13800001234", toNew.getStringExtra("PHONE_NUMBER"));
        assertEquals(300, sent(stub, "/tnp/app/member/password/checkOldPwd").getInt("type"));
    }

    @Test
    public void loggingOutFromTheSettingsClearsTheUserAndOpensTheLoginPageForTheSameAccount() throws Exception {
        loggedIn(true);
        stub.ok("/tnp/app/member/logout", "{}");
        SettingActivity settings = openSettings();

        tap(settings, "退出登录");
        waitFor(() -> shownInDialog("退出") != null);
        tap(settings, "退出");

        waitFor(() -> !LoginFacade.isLogin());
        Intent toLogin = started(LoginActivity.class);
        started(MainActivity.class);
        assertFalse(LoginFacade.isLogin());
        // The login page knows the last phone: it is filled in and the password login offers 切换账号.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("13800001234", ((EditText) login.findViewById(R.id.edt_input)).getText().toString().replace(" ", ""));
        tap(login, "密码登录");
        assertEquals("切换账号", ((TextView) login.findViewById(R.id.tv_top_button)).getText().toString());
    }

    /** The settings page as the "/page/user/setup" route opens it. */
    static SettingActivity openSettings() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.open(caller, "prilafen://hybrid/page/user/setup");
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }
}
