package cn.prilafen.android.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.activity.BankCardVerifyListActivity;
import cn.prilafen.android.user.activity.FindPayPwdSmsActivity;
import cn.prilafen.android.user.activity.ModifyPayPasswordActivity;
import cn.prilafen.android.user.activity.SetPayPasswordActivity;
import cn.prilafen.android.user.activity.UserPayFaceVerifyActivity;
import cn.prilafen.android.user.activity.VerifyIdCardActivity;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.UserTestSupport.field;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.toastText;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: the pay password. Set by the setpaypwd route (the caller's completion hears 1), change
 * by modifyPayPwd, find it by SMS / ID card / bank card / face (forgotPassword with each style),
 * check it by payCheck (lib's verify page, answering on the event bus).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayPasswordTest {

    static final String SET_PAY_PWD = "/tnp/app/member/pay-pwd/set";
    static final String CHECK_PAY_PWD = "/tnp/app/member/pay-pwd/check";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        loggedIn(true);
        LoginFacade.setPayPwdSet(false);
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    /** Types the six digits into a pay-password field (its hidden real input). */
    static void typePayPassword(Activity page, String digits) {
        ((EditText) page.findViewById(R.id.edt_pay_pwd).findViewById(R.id.et_verification_code_input)).setText(digits);
    }

    @Test
    public void setpaypwdSetsThePasswordAndTheCallerHearsOne() throws Exception {
        stub.ok(SET_PAY_PWD, "null");
        final List<Object> results = new ArrayList<>();
        UrlRouter.open(caller, "prilafen://hybrid/page/user/setpaypwd", (PageResultCallback<Object>) results::add);
        final SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class, started(SetPayPasswordActivity.class)).setup().get();

        typePayPassword(set, "135792");

        waitFor(() -> set.isFinishing());
        assertEquals(1, results.size());
        assertEquals(1, results.get(0));
        assertEquals(1, sent(stub, SET_PAY_PWD).getInt("setType"));
        assertTrue(LoginFacade.isPayPwdSet());
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.user_set_pwd_success).equals(toastText()));
    }

    @Test
    public void aTooSimplePayPasswordIsRefusedBeforeAnythingIsSent() throws Exception {
        UrlRouter.open(caller, "prilafen://hybrid/page/user/setpaypwd");
        SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class, started(SetPayPasswordActivity.class)).setup().get();

        typePayPassword(set, "123456");

        HostTestSupport.advance(500);
        assertTrue(stub.requests(SET_PAY_PWD).isEmpty());
        assertFalse(set.isFinishing());
        assertFalse(LoginFacade.isPayPwdSet());
    }

    @Test
    public void modifyPayPwdChecksTheOldOneThenSetsTheNewOne() throws Exception {
        LoginFacade.setPayPwdSet(true);
        stub.ok(CHECK_PAY_PWD, "{\"nextAction\":0}");
        UrlRouter.open(caller, "prilafen://hybrid/page/user/modifyPayPwd");
        ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class, started(ModifyPayPasswordActivity.class)).setup().get();

        typePayPassword(modify, "135792");

        Intent toSet = started(SetPayPasswordActivity.class);
        assertEquals(2, toSet.getIntExtra("pass_type", 0));
        assertEquals(2, sent(stub, CHECK_PAY_PWD).getInt("checkType"));
    }

    @Test
    public void forgotPasswordOpensThePageOfEachStyle() throws Exception {
        assertTrue(forgot(93030014));
        assertEquals(93030014, started(VerifyIdCardActivity.class).getIntExtra("find_pwd_style", 0));
        assertTrue(forgot(93030013));
        assertEquals(93030013, started(BankCardVerifyListActivity.class).getIntExtra("find_pwd_style", 0));
        assertTrue(forgot(93030020));
        assertEquals(93030020, started(UserPayFaceVerifyActivity.class).getIntExtra("find_pwd_style", 0));
        assertFalse(forgot(1));
        // The verify routes other parts open (cash, tqh) reach the same pages for the login phone.
        LoginFacade.setLastLoginPhone("13800001234");
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/user/verifyPayPwdFace?pass_type=2"));
        Intent face = started(UserPayFaceVerifyActivity.class);
        assertEquals("13800001234", face.getStringExtra("PHONE_NUMBER"));
        assertEquals(2, face.getIntExtra("intent_find_pwd_type", 0));
    }

    @Test
    public void forgotPasswordByIdCardChecksTheNumberAndLeadsToANewPayPassword() throws Exception {
        stub.ok("/tnp/app/member/sendSMSCode", "{}");
        stub.ok("/tnp/app/member/extension/checkSMSCode", "{}");
        stub.ok("/tnp/app/member/checkIdNumber", "{}");
        assertTrue(forgot(93030014));
        VerifyIdCardActivity verify = Robolectric.buildActivity(VerifyIdCardActivity.class, started(VerifyIdCardActivity.class)).setup().get();

        // each field is told apart by its hint
        field(verify, "请输入姓名").setText("张三");
        field(verify, "请输入身份证号").setText("110101199001011234");
        tap(verify, "获取验证码");
        waitFor(() -> stub.last("/tnp/app/member/sendSMSCode") != null);
        field(verify, "请输入短信验证码").setText("123456");
        tap(verify, "下一步");

        Intent toSet = started(SetPayPasswordActivity.class);
        assertEquals(3, toSet.getIntExtra("pass_type", 0));
        assertEquals("110101199001011234", sent(stub, "/tnp/app/member/checkIdNumber").getString("idNumber"));
        assertEquals("123456", sent(stub, "/tnp/app/member/extension/checkSMSCode").getString("smsCode"));
    }

    @Test
    public void forgotPasswordBySmsLeadsToANewPayPassword() throws Exception {
        stub.ok("/tnp/app/member/sendSMSCode", "{}");
        stub.ok("/tnp/app/member/extension/checkSMSCode", "{}");
        assertTrue(forgot(93030015));
        Intent toCode = started(FindPayPwdSmsActivity.class);
        assertEquals(700, ((SendSMSCodeInput) toCode.getSerializableExtra("login_info")).type);
        FindPayPwdSmsActivity code = Robolectric.buildActivity(FindPayPwdSmsActivity.class, toCode).setup().get();
        waitFor(() -> stub.last("/tnp/app/member/sendSMSCode") != null);

        ((EditText) code.findViewById(R.id.edt_dynamic_code)).setText("123456");

        Intent toSet = started(SetPayPasswordActivity.class);
        assertEquals(3, toSet.getIntExtra("pass_type", 0));
        assertEquals("13800001234", sent(stub, "/tnp/app/member/extension/checkSMSCode").getString("phoneNum"));
    }

    @Test
    public void payCheckOpensLibsVerifyPageAnsweringOnTheEventBus() throws Exception {
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/user/payCheck"));

        Intent verify = started(PayPasswordVerifyActivity.class);
        assertTrue(verify.getBooleanExtra("is_use_event_bus_notify", false));
    }

    private boolean forgot(int style) {
        return UrlRouter.open(caller, "prilafen://hybrid/action/user/forgotPassword?parameters="
                + "{\"style\":" + style + ",\"phoneNumber\":\"13800001234\",\"pwdType\":2}");
    }
}
