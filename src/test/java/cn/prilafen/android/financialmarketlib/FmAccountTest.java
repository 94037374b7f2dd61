package cn.prilafen.android.financialmarketlib;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.financialmarketlib.common.widget.widget.InputLayout;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoanListActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoginActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmFeedBackActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmForgetPwdActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmSetPasswordActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmSettingActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmVerifyCodeActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.login.LoginActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmMarketTest.LOANS;
import static cn.prilafen.android.financialmarketlib.FmMarketTest.loan;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.API;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.dialogShowing;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.sent;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.shows;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.started;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.titled;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketplace's own account: login by SMS code from a loan that needs it, the forgotten password,
 * settings (log out, update check) and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmAccountTest {

    private static final String USER = "{\"phoneNo\":\"13800000000\",\"name\":\"张三\",\"jwt\":\"j1\"}";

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
        FmLoginImpl.clearUserInfo();
    }

    /** A loan of the list that needs the marketplace login (flag 3), tapped while logged out. */
    private FmLoginActivity loginFromList() throws Exception {
        stub.ok(API + LOANS, "[" + loan(41, "快贷", 0).replace("\"unionLoginFlag\":1", "\"unionLoginFlag\":3") + "]");
        Intent intent = new Intent(caller(), FmLoanListActivity.class).putExtra("classifyCode", "small");
        FmLoanListActivity list = Robolectric.buildActivity(FmLoanListActivity.class, intent).setup().get();
        waitFor(() -> shows(list, "快贷"));
        tap(list, "快贷");
        FmLoginActivity login = started(list, FmLoginActivity.class);
        assertEquals(41, login.getIntent().getBundleExtra("bundle").getInt("productId"));
        ((EditText) login.findViewById(R.id.et_phonenumber)).setText("13800000000");
        return login;
    }

    @Test
    public void loanNeedingLoginLogsInWithTheSmsCode() throws Exception {
        FmLoginActivity login = loginFromList();
        stub.ok(API + "/app/v1/send-msg", "null");
        tap(login, "登录");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        FmVerifyCodeActivity verify = started(login, FmVerifyCodeActivity.class);
        assertTrue(sent(stub, "/app/v1/send-msg").toString().contains("13800000000"));

        stub.ok(API + "/app/v1/login/identifyCode", USER);
        ((EditText) verify.findViewById(R.id.input)).setText("246810");
        waitFor(verify::isFinishing);
        assertTrue(sent(stub, "/app/v1/login/identifyCode").toString().contains("246810"));
        assertTrue(LoginFacade.isLogin());
        assertEquals("张三", FmLoginImpl.getUserInfo().name);
        // the marketplace reads the session token the login stored
        assertEquals(LoginFacade.getToken(), FinancialMarketConfig.getSessionToken());
    }

    @Test
    public void wrongSmsCodeIsShownAndKeepsTheUserLoggedOut() throws Exception {
        FmLoginActivity login = loginFromList();
        stub.ok(API + "/app/v1/send-msg", "null");
        tap(login, "登录");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        FmVerifyCodeActivity verify = started(login, FmVerifyCodeActivity.class);

        stub.fail(API + "/app/v1/login/identifyCode", "1001", "验证码错误");
        ((EditText) verify.findViewById(R.id.input)).setText("111111");
        waitFor(() -> shows(verify, "验证码错误"));
        assertFalse(verify.isFinishing());
        assertFalse(LoginFacade.isLogin());
    }

    @Test
    public void loginReplyWithoutTheUserIsShownAndKeepsTheUserLoggedOut() throws Exception {
        FmLoginActivity login = loginFromList();
        stub.ok(API + "/app/v1/send-msg", "null");
        tap(login, "登录");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        FmVerifyCodeActivity verify = started(login, FmVerifyCodeActivity.class);

        // accepted, but no user in the reply
        stub.ok(API + "/app/v1/login/identifyCode", "null");
        ((EditText) verify.findViewById(R.id.input)).setText("246810");
        waitFor(() -> shows(verify, "返回数据为空"));
        assertFalse(verify.isFinishing());
        assertFalse(LoginFacade.isLogin());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        FmLoginActivity login = loginFromList();
        // the page opens on the SMS login; the password login offers the forgotten password
        tap(login, "我已注册，使用密码登录");
        waitFor(() -> shows(login, "忘记密码？"));
        tap(login, "忘记密码？");
        FmForgetPwdActivity forget = started(login, FmForgetPwdActivity.class);
        assertTrue(titled(forget, "忘记密码"));

        stub.ok(API + "/app/v1/send-msg", "null");
        tap(forget, "获取验证码");
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        FmVerifyCodeActivity verify = started(forget, FmVerifyCodeActivity.class);
        assertEquals(1, verify.getIntent().getIntExtra("type", 0));

        stub.ok(API + "/app/v1/login/identifyCode", USER);
        ((EditText) verify.findViewById(R.id.input)).setText("135790");
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        FmSetPasswordActivity set = started(verify, FmSetPasswordActivity.class);
        assertTrue(shows(set, "请输入新登录密码"));

        ((InputLayout) set.findViewById(R.id.pwd_1)).getEditText().setText("abc12345");
        ((InputLayout) set.findViewById(R.id.pwd_2)).getEditText().setText("abc12399");
        tap(set, "提交");
        assertEquals("前后两次输入密码不一致", FmTestSupport.toast());

        ((InputLayout) set.findViewById(R.id.pwd_2)).getEditText().setText("abc12345");
        stub.ok(API + "/app/v1/retrieve/password", "null");
        tap(set, "提交");
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals("abc12345", sent(stub, "/app/v1/retrieve/password").getString("password"));
        assertEquals("abc12345", sent(stub, "/app/v1/retrieve/password").getString("confirmedPassword"));
        assertEquals(FmLoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // leaving the reset page afterwards keeps the account the code logged in
        set.onBackPressed();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(set);
        instrumentation.callActivityOnStop(set);
        instrumentation.callActivityOnDestroy(set);
        assertTrue(LoginFacade.isLogin());
        assertEquals("13800000000", FmLoginImpl.getUserInfo().phoneNo);
    }

    private FmSettingActivity settings() {
        LoginFacade.setLoginState(true);
        UserInfo user = new UserInfo();
        user.phoneNo = "13800000000";
        FmLoginImpl.saveUserInfo(user);
        return Robolectric.buildActivity(FmSettingActivity.class, new Intent(caller(), FmSettingActivity.class)).setup().get();
    }

    @Test
    public void settingsLogOutAfterConfirming() throws Exception {
        FmSettingActivity page = settings();
        assertTrue(shows(page, "v1.0.0"));
        tap(page, "退出登录");
        Dialog confirm = dialogShowing("是否退出登录？");
        stub.ok(API + "/app/v1/login/out", "null");
        tap(confirm.getWindow().getDecorView(), "确定");
        waitFor(() -> stub.last(API + "/app/v1/login/out") != null && !LoginFacade.isLogin());
        assertEquals(null, FmLoginImpl.getUserInfo().phoneNo);
    }

    @Test
    public void settingsChangeThePasswordAndTheUserLogsInAgain() throws Exception {
        FmSettingActivity page = settings();
        stub.ok(API + "/app/v1/send-msg", "null");
        tap(page, "修改登录密码");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        FmVerifyCodeActivity verify = started(page, FmVerifyCodeActivity.class);
        assertTrue(sent(stub, "/app/v1/send-msg").toString().contains("13800000000"));

        stub.ok(API + "/app/v1/check/identifyCode", "null");
        ((EditText) verify.findViewById(R.id.input)).setText("112233");
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        FmSetPasswordActivity set = started(verify, FmSetPasswordActivity.class);
        assertTrue(shows(set, "请输入新登录密码"));
        ((InputLayout) set.findViewById(R.id.pwd_1)).getEditText().setText("new12345");
        ((InputLayout) set.findViewById(R.id.pwd_2)).getEditText().setText("new12345");
        stub.ok(API + "/app/v1/retrieve/password", "null");
        stub.ok(API + "/app/v1/login/out", "null");
        tap(set, "提交");

        waitFor(() -> stub.last(API + "/app/v1/login/out") != null && set.isFinishing());
        assertEquals("修改密码成功，请重新登录", FmTestSupport.toast());
        assertEquals("new12345", sent(stub, "/app/v1/retrieve/password").getString("password"));
        assertFalse(LoginFacade.isLogin());
        // the login page opens for the same phone
        Intent toLogin = HostTestSupport.nextStarted(LoginActivity.class);
        assertTrue(toLogin.getBooleanExtra("login_back_home", false));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.edt_input)).getText().toString().replace(" ", ""));
    }

    @Test
    public void updateCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
        FmSettingActivity page = settings();
        stub.ok(API + "/app/firmware/check/upgrade", "{\"version\":\"1.0.0\",\"forceUpgrade\":false}");
        tap(page, "检查更新");
        waitFor(() -> stub.last(API + "/app/firmware/check/upgrade") != null);
        waitFor(() -> "当前已经是最新版本".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        stub.put("/fmupdate.apk", new byte[]{'P', 'K', 3, 4}, "application/vnd.android.package-archive");
        stub.ok(API + "/app/firmware/check/upgrade", "{\"version\":\"1.3.0\",\"forceUpgrade\":false,"
                + "\"appUrl\":\"" + stub.origin() + "/fmupdate.apk\"}");
        tap(page, "检查更新");
        waitFor(() -> dialogShowing("有新版本啦！") != null);
        tap(dialogShowing("有新版本啦！").getWindow().getDecorView(), "立即更新");
        Dialog mobile = dialogShowing("当前为移动网络，链接wifi后下载");
        if (mobile != null) {
            tap(mobile.getWindow().getDecorView(), "继续下载");
        }
        waitFor(() -> stub.last("/fmupdate.apk") != null);
        // the downloaded package goes to the installer through the host's FileProvider
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        LoginFacade.setLoginState(true);
        Activity page = Robolectric.buildActivity(FmFeedBackActivity.class, new Intent(caller(), FmFeedBackActivity.class)).setup().get();
        assertTrue(titled(page, "意见反馈"));
        EditText text = page.findViewById(R.id.et_suggestion);
        text.setText("ok");
        tap(page, "提交");
        assertEquals("问题反馈的字数不能低于3个字哦！", FmTestSupport.toast());

        text.setText("利率显示不清楚");
        stub.ok(API + "/app/feedback/v1/upload", "null");
        tap(page, "提交");
        waitFor(() -> dialogShowing("我们已收到您的反馈，感谢您对我们的支持和信任") != null);
        assertEquals("利率显示不清楚", sent(stub, "/app/feedback/v1/upload").getString("content"));
        tap(dialogShowing("我知道了").getWindow().getDecorView(), "我知道了");
        waitFor(page::isFinishing);
    }
}
