package cn.prilafen.android.user;

import android.content.Intent;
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
import cn.prilafen.android.user.activity.ModifyPayPasswordActivity;
import cn.prilafen.android.user.activity.ModifyPwdSmsActivity;
import cn.prilafen.android.user.activity.ResetPhoneNumberActivity;
import cn.prilafen.android.user.activity.ResetPhoneSmsActivity;
import cn.prilafen.android.user.activity.ResetPhoneSuccessActivity;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.activity.VerifyPayPwdActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.AccountTest.openSettings;
import static cn.prilafen.android.user.PayPasswordTest.typePayPassword;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: changing the phone number from the settings: a code to the old number, the check the
 * server asks for (the pay password here), the new number, its code, the succeeded page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneChangeTest {

    static final String CHECK_SMS = "/tnp/app/member/extension/checkSMSCode";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok("/tnp/app/member/sendSMSCode", "{}");
        stub.ok(CHECK_SMS, "{}");
        stub.ok("/tnp/app/member/pay-pwd/check", "{\"nextAction\":0}");
        stub.ok("/tnp/app/member/changePhonePrecheck", "\"ok\"");
        stub.ok("/tnp/app/member/changePhone", "\"ok\"");
        loggedIn(true);
        LoginFacade.setPayPwdSet(true);
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    @Test
    public void theSettingsChangeThePhoneAfterTheOldCodeAndThePayPassword() throws Exception {
        stub.ok("/tnp/app/member/verificationType", "{\"verificationType\":\"6\",\"allTypes\":[6]}");
        SettingActivity settings = openSettings();
        tap(settings, "更换手机号");

        ModifyPwdSmsActivity oldCode = Robolectric.buildActivity(ModifyPwdSmsActivity.class, started(ModifyPwdSmsActivity.class)).setup().get();
        tap(oldCode, "获取验证码");
        waitFor(() -> stub.last("/tnp/app/member/sendSMSCode") != null);
        ((EditText) oldCode.findViewById(R.id.edt_sms_code)).setText("111111");
        Intent toPayPassword = started(ModifyPayPasswordActivity.class);
        assertEquals(900, sent(stub, CHECK_SMS).getInt("type"));
        assertEquals("13800001234", sent(stub, CHECK_SMS).getString("phoneNum"));

        ModifyPayPasswordActivity payPassword = Robolectric.buildActivity(ModifyPayPasswordActivity.class, toPayPassword).setup().get();
        typePayPassword(payPassword, "135792");
        ResetPhoneNumberActivity newPhone = Robolectric.buildActivity(ResetPhoneNumberActivity.class, started(ResetPhoneNumberActivity.class)).setup().get();

        changeTo(newPhone, "13900005678");
    }

    @Test
    public void thePayPasswordCheckPageAlsoLeadsToTheNewNumber() throws Exception {
        VerifyPayPwdActivity verify = openVerifyPayPwd();

        typePayPassword(verify, "135792");

        ResetPhoneNumberActivity newPhone = Robolectric.buildActivity(ResetPhoneNumberActivity.class, started(ResetPhoneNumberActivity.class)).setup().get();
        changeTo(newPhone, "13900005678");
    }

    @Test
    public void aWrongPayPasswordIsSaidOnTheCheckPage() throws Exception {
        stub.fail("/tnp/app/member/pay-pwd/check", "91080001", "密码错误");
        VerifyPayPwdActivity verify = openVerifyPayPwd();
        final TextView error = verify.findViewById(R.id.tv_error_msg);
        assertEquals(View.GONE, error.getVisibility());

        typePayPassword(verify, "135792");

        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误", error.getText().toString());
    }

    /** Nothing in the tree opens VerifyPayPwdActivity; its extras are those of the reset-phone flow. */
    private static VerifyPayPwdActivity openVerifyPayPwd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPayPwdActivity.class)
                .putExtra("PHONE_NUMBER", "13800001234").putExtra("reset_phone", true).putExtra("reset_phont_type", 6);
        return Robolectric.buildActivity(VerifyPayPwdActivity.class, intent).setup().get();
    }

    private void changeTo(ResetPhoneNumberActivity newPhone, String number) throws Exception {
        ((EditText) newPhone.findViewById(R.id.et_new_phone_no)).setText(number);
        tap(newPhone, "下一步");

        ResetPhoneSmsActivity newCode = Robolectric.buildActivity(ResetPhoneSmsActivity.class, started(ResetPhoneSmsActivity.class)).setup().get();
        assertEquals(number, sent(stub, "/tnp/app/member/changePhonePrecheck").getString("newPhoneNumber"));
        waitFor(() -> sentTo(number));
        ((EditText) newCode.findViewById(R.id.edt_dynamic_code)).setText("222222");

        ResetPhoneSuccessActivity succeeded = Robolectric.buildActivity(ResetPhoneSuccessActivity.class, started(ResetPhoneSuccessActivity.class)).setup().get();
        assertEquals(number, sent(stub, "/tnp/app/member/changePhone").getString("newPhoneNumber"));
        assertEquals(number, LoginFacade.getPhoneNumber());
        assertTrue(((TextView) succeeded.findViewById(R.id.tv_reset_phone_success_tips)).getText().toString().contains(number));
        tap(succeeded, "完成");
        started(SettingActivity.class);
    }

    private boolean sentTo(String number) throws Exception {
        return stub.last("/tnp/app/member/sendSMSCode") != null
                && number.equals(sent(stub, "/tnp/app/member/sendSMSCode").getString("phoneNum"));
    }
}
