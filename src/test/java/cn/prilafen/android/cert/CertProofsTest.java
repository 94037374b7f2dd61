package cn.prilafen.android.cert;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import cn.prilafen.android.cert.activity.CertAlipayActivity;
import cn.prilafen.android.cert.activity.CertPersonalInfoActivity;
import cn.prilafen.android.cert.activity.CertPhoneBaseActivity;
import cn.prilafen.android.cert.activity.CertPhoneRepeatActivity;
import cn.prilafen.android.cert.activity.CertSesameActivity;
import cn.prilafen.android.cert.model.PersonAuthInfo;
import cn.prilafen.android.cert.model.PersonCareerInfo;
import cn.prilafen.android.cert.utils.CertPreferences;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cert.CertTestSupport.CONTRACT;
import static cn.prilafen.android.cert.CertTestSupport.CONTRACT_REPLY;
import static cn.prilafen.android.cert.CertTestSupport.STEPS;
import static cn.prilafen.android.cert.CertTestSupport.caller;
import static cn.prilafen.android.cert.CertTestSupport.item;
import static cn.prilafen.android.cert.CertTestSupport.open;
import static cn.prilafen.android.cert.CertTestSupport.sent;
import static cn.prilafen.android.cert.CertTestSupport.shows;
import static cn.prilafen.android.cert.CertTestSupport.started;
import static cn.prilafen.android.cert.CertTestSupport.steps;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proofs the user gives: personal information with contacts, the phone operator with its verify code and
 * captcha, Alipay, and sesame credit.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertProofsTest {

    /** A 1x1 PNG, the operator's captcha image. */
    private static final String CAPTCHA = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** A 2x2 PNG, the captcha fetched anew. */
    private static final String CAPTCHA_2X2 = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAC0lEQVR4nGNgQAYAAA4AAamRc7EAAAAASUVORK5CYII=";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        CertTestSupport.forgetSteps();
        stub.ok(STEPS, steps(item(1, "手机运营商认证", 0, 0), item(4, "个人信息", 0, 0), item(14, "支付宝认证", 0, 1),
                item(5, "芝麻信用认证", 0, 1)));
        stub.ok(CONTRACT, CONTRACT_REPLY);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void personalInfoAsksForTheContactsAndPicksThemFromTheAddressBook() throws Exception {
        stub.ok("/tnp/app/configuration/query", "{\"configList\":[{\"configurationKey\":\"education\","
                + "\"configurationValue\":[{\"cfgId\":1,\"cfgValue\":\"本科\"}]}]}");
        final CertPersonalInfoActivity page = open(caller(), "prilafen://hybrid/page/cert/person", CertPersonalInfoActivity.class);
        // the form is bound once the configuration arrives
        waitFor(() -> page.findViewById(R.id.piv_relation_contact).getTag() != null);
        assertTrue(shows(page, RuntimeEnvironment.getApplication().getString(R.string.cert_contact_one)));

        tap(page, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_person_first_phone_hint), CertTestSupport.toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(page.findViewById(R.id.piv_relation_contact).findViewById(R.id.tv_item_value));
        // the latest page started for a result: the address book
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
    }

    @Test
    public void personalInfoKeepsTheSavedContactAndIncomeOverTwoVisits() throws Exception {
        stub.ok("/tnp/app/configuration/query", "{\"configList\":[{\"configurationKey\":\"personalIncomeGroup\","
                + "\"configurationValue\":[{\"cfgId\":2,\"cfgValue\":\"5-10万\"}]}]}");
        // what an earlier visit saved on leaving the page
        PersonAuthInfo saved = new PersonAuthInfo();
        saved.contactName1 = "张三";
        saved.contactPhoneNumber1 = "13800000001";
        saved.careerInfo = new PersonCareerInfo();
        saved.careerInfo.annualIncomeValue = 2;
        CertPreferences.putObject("PERSON_CACHE", saved);

        for (int visit = 1; visit <= 2; visit++) {
            FragmentActivity caller = caller();
            assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/cert/person"));
            ActivityController<CertPersonalInfoActivity> page =
                    Robolectric.buildActivity(CertPersonalInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            final CertPersonalInfoActivity form = page.get();
            waitFor(() -> form.findViewById(R.id.piv_relation_contact).getTag() != null);
            assertTrue("visit " + visit, shows(form, "张三") && shows(form, "13800000001") && shows(form, "5-10万"));
            page.pause().stop();
        }
    }

    @Test
    public void phoneOperatorAsksForTheSmsCodeAndCaptchaAndPassesOnTheCheck() throws Exception {
        stub.ok("/tnp/app/auth/queryPhase", "{\"flag\":1,\"taskId\":\"T1\",\"sequenceId\":2,\"isImageType\":true,"
                + "\"isSmsType\":true,\"image\":\"" + CAPTCHA + "\"}");
        stub.ok("/tnp/app/auth/checkVerifyCode", "{\"flag\":0}");
        final CertPhoneBaseActivity phone = open(caller(), "prilafen://hybrid/page/cert/phone", CertPhoneBaseActivity.class);

        tap(phone, "下一步");
        final Intent[] toRepeat = new Intent[1];
        waitFor(() -> (toRepeat[0] = HostTestSupport.nextStarted(CertPhoneRepeatActivity.class)) != null);
        assertEquals(0, sent(stub, "/tnp/app/auth/queryPhase").getInt("bizType"));
        final CertPhoneRepeatActivity repeat = Robolectric.buildActivity(CertPhoneRepeatActivity.class, toRepeat[0]).setup().get();
        assertEquals(View.VISIBLE, repeat.findViewById(R.id.rl_verify_sms).getVisibility());
        assertEquals(View.VISIBLE, repeat.findViewById(R.id.rl_verify_pic).getVisibility());
        assertEquals(View.GONE, repeat.findViewById(R.id.rl_query_pwd).getVisibility());

        // the captcha runs out: the one fetched anew is shown
        stub.ok("/tnp/app/auth/retryVerifyCode", "{\"image\":\"" + CAPTCHA_2X2 + "\"}");
        HostTestSupport.advance(61000);
        tap(repeat.findViewById(R.id.iv_resend_img));
        final ImageView captcha = (ImageView) repeat.findViewById(R.id.sdv_pic_verify);
        waitFor(() -> captcha.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) captcha.getDrawable()).getBitmap().getWidth() == 2);

        ((EditText) repeat.findViewById(R.id.et_pic_code)).setText("ab12");
        ((EditText) repeat.findViewById(R.id.et_sms_code)).setText("123");
        tap(repeat, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_hey_full_phone_verify_pwd), CertTestSupport.toast());

        ((EditText) repeat.findViewById(R.id.et_sms_code)).setText("123456");
        tap(repeat, "提交");
        waitFor(() -> repeat.isFinishing());
        assertEquals("T1", sent(stub, "/tnp/app/auth/checkVerifyCode").getString("taskId"));
        assertEquals("ab12", sent(stub, "/tnp/app/auth/checkVerifyCode").getString("picCode"));
        assertEquals("手机运营商认证成功", CertTestSupport.toast());
    }

    @Test
    public void alipayWithoutCodeSubmitsTheAccountAndPasses() throws Exception {
        stub.ok("/tnp/app/auth/alipayInit", "{\"authType\":1,\"tip\":\"请使用支付宝账号密码授权\"}");
        stub.ok("/tnp/app/auth/alipaySubmit", "{\"state\":1}");
        final CertAlipayActivity alipay = open(caller(), "prilafen://hybrid/action/auth/auth?parameters={\"code\":14}",
                CertAlipayActivity.class);
        waitFor(() -> shows(alipay, "请使用支付宝账号密码授权") && shows(alipay, "我已阅读并同意《个人征信授权书》"));
        assertEquals(View.GONE, alipay.findViewById(R.id.rl_cert_alipay_verifycode).getVisibility());

        ((EditText) alipay.findViewById(R.id.et_cert_alipay_account)).setText("user@example.com");
        ((EditText) alipay.findViewById(R.id.et_cert_alipay_pwd)).setText("secret");
        tap(alipay, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_alipay_please_check_protocol), CertTestSupport.toast());

        tap(alipay.findViewById(R.id.cb_cert_alipay_contract));
        tap(alipay, "提交");
        waitFor(() -> stub.requests("/tnp/app/auth/alipaySubmit").size() == 1);
        assertEquals("user@example.com", sent(stub, "/tnp/app/auth/alipaySubmit").getString("account"));
        waitFor(() -> alipay.isFinishing());
        assertEquals("已认证", CertTestSupport.toast());
    }

    @Test
    public void sesameFillsTheRealNameAndOpensTheAuthorisationPage() throws Exception {
        stub.ok("/tnp/app/member/real", "{\"idCardFlag\":1,\"realName\":\"张三\",\"idNumberAlias\":\"1101**********1234\"}");
        stub.ok("/tnp/app/auth/queryZhimaUrl", "{\"zhimaURL\":\"https://zhima.example/auth?t=1\"}");
        final CertSesameActivity sesame = open(caller(), "prilafen://hybrid/page/cert/sesame", CertSesameActivity.class);
        waitFor(() -> "张三".equals(((EditText) sesame.findViewById(R.id.et_name)).getText().toString()));
        assertFalse(sesame.findViewById(R.id.et_id_number).isFocusable());

        tap(sesame, "提交");
        final Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = HostTestSupport.nextStarted(WebViewActivity.class)) != null);
        assertEquals("https://zhima.example/auth?t=1", web[0].getStringExtra("h5_url"));
    }
}
