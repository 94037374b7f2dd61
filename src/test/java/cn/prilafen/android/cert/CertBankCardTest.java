package cn.prilafen.android.cert;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cert.activity.CertBankCardActivity;
import cn.prilafen.android.cert.activity.CertCreditCardBillActivity;
import cn.prilafen.android.cert.activity.CertQuotaListActivity;
import cn.prilafen.android.cert.activity.SupportBankListActivity;
import cn.prilafen.android.cert.view.LongBankCardInputView;
import cn.prilafen.host.HostTestSupport;

import com.intsig.ccrengine.ISCardScanActivity;

import static cn.prilafen.android.cert.CertTestSupport.CONTRACT;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bank cards: a card typed by hand (the card-number scan does not open), its SMS check and confirmation, the
 * supported banks, and the credit-card bill proofs that the H5 pages take.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertBankCardTest {

    private static final String REAL = "/tnp/app/member/real";
    private static final String BIN = "/tnp/app/bankCard/getBin";
    private static final String PRE_CHECK = "/tnp/app/auth/preCheckBankCard";
    private static final String CONFIRM = "/tnp/app/auth/confirmCheckBankCard";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        CertTestSupport.forgetSteps();
        stub.ok(STEPS, steps(item(2, "银行卡认证", 0, 0), item(4, "个人信息", 0, 0)));
        stub.ok(CONTRACT, "{\"contractType\":10006,\"contractTypeName\":\"银行卡授权协议\"}");
        stub.ok(REAL, "{\"idCardFlag\":1,\"realName\":\"张三\",\"idNumber\":\"110101199001011234\",\"idNumberAlias\":\"1101**********1234\"}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aCardTypedByHandIsCheckedBySmsAndTheFlowGoesOn() throws Exception {
        stub.ok(BIN, "{\"bankName\":\"工商银行\",\"bankLogo\":\"\"}");
        stub.ok(PRE_CHECK, "{\"smsType\":1}");
        stub.ok(CONFIRM, "{}");
        final CertBankCardActivity page = open(caller(), "prilafen://hybrid/page/cert/bank", CertBankCardActivity.class);
        waitFor(() -> shows(page, "我已阅读并同意《银行卡授权协议》"));
        // the owner's real name comes in an answer of its own
        waitFor(() -> "张三".equals(((EditText) page.findViewById(R.id.cert_bank_card_owner_title)).getText().toString()));

        // the scan's camera permission has a hidden name: the card-number scan does not open
        tap(page.findViewById(R.id.iv_bank_ocr));
        assertNull(HostTestSupport.nextStarted(ISCardScanActivity.class));

        ((EditText) page.findViewById(R.id.et_card_no)).setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", ((EditText) page.findViewById(R.id.et_card_no)).getText().toString());
        ((EditText) page.findViewById(R.id.et_phone_no)).setText("13800001111");
        tap(page, "获取验证码");
        // the code is sent: the card and phone are locked while it counts down
        waitFor(() -> !page.findViewById(R.id.et_card_no).isEnabled());
        assertTrue(shows(page, "工商银行"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bank_info).getVisibility());
        assertEquals("6222021234567890123", sent(stub, BIN).getString("bankCardNumber"));
        assertEquals("13800001111", sent(stub, PRE_CHECK).getString("phoneNumber"));
        assertEquals("110101199001011234", sent(stub, PRE_CHECK).getString("idNumber"));

        ((EditText) page.findViewById(R.id.et_phone_check_code)).setText("123456");
        tap(page.findViewById(R.id.cb_contract));
        tap(page, "提交");
        waitFor(() -> stub.requests(CONFIRM).size() == 1);
        assertEquals("123456", sent(stub, CONFIRM).getString("smsCode"));
        assertEquals(10006, sent(stub, CONFIRM).getJSONArray("contractTemplates").getJSONObject(0).getInt("contractType"));
        waitFor(() -> page.isFinishing());
        assertEquals("银行卡认证成功", CertTestSupport.toast());
        // the flow goes on with the next unfinished item: code 4 has no page of its own on the auth route, the list opens
        assertTrue(HostTestSupport.nextStarted(CertQuotaListActivity.class) != null);
    }

    @Test
    public void submitNeedsTheSmsCodeAndTheAgreement() throws Exception {
        final CertBankCardActivity page = open(caller(), "prilafen://hybrid/page/cert/bank", CertBankCardActivity.class);
        waitFor(() -> shows(page, "我已阅读并同意《银行卡授权协议》"));
        // the owner's real name comes in an answer of its own
        waitFor(() -> "张三".equals(((EditText) page.findViewById(R.id.cert_bank_card_owner_title)).getText().toString()));
        ((EditText) page.findViewById(R.id.et_card_no)).setText("62220212");
        ((EditText) page.findViewById(R.id.et_phone_no)).setText("13800001111");

        tap(page, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_please_input_correct_debit_bank_num), CertTestSupport.toast());
        ((EditText) page.findViewById(R.id.et_card_no)).setText("6222021234567890123");
        tap(page, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_bank_send_msg_first), CertTestSupport.toast());
        assertEquals(0, stub.requests(CONFIRM).size());
    }

    @Test
    public void theHeaderMenuListsTheSupportedBanksWithTheirLimits() throws Exception {
        stub.ok("/tnp/app/bankCard/supportBank", "{\"rows\":[{\"bankName\":\"工商银行\",\"bankLogo\":\"\",\"transactionLimitShow\":\"5万\",\"dayLimitShow\":\"20万\"}]}");
        final CertBankCardActivity page = open(caller(), "prilafen://hybrid/page/cert/bank", CertBankCardActivity.class);

        // the menu's word is a hidden string (set to "" by the page)
        tap(page.findViewById(R.id.lib_tv_header_menu));
        final SupportBankListActivity banks = started(page, SupportBankListActivity.class);
        waitFor(() -> shows(banks, "工商银行"));
        assertTrue(shows(banks, "单笔限额5万"));
        assertTrue(shows(banks, "单日限额20万"));
        assertEquals(1, sent(stub, "/tnp/app/bankCard/supportBank").getInt("bankCardType"));
    }

    @Test
    public void creditCardBillOpensTheBankAndMailboxProofPages() throws Exception {
        final CertCreditCardBillActivity bill = open(caller(), "prilafen://hybrid/page/cert/bill?parameters={\"bizCode\":3}",
                CertCreditCardBillActivity.class);

        tap(bill, "网银导入");
        Intent bank = shadowOf(bill).getNextStartedActivity();
        assertTrue(bank.getStringExtra("h5_url").endsWith("/m/cert/bankCardAuth"));
        tap(bill, "邮箱导入");
        Intent mail = shadowOf(bill).getNextStartedActivity();
        assertTrue(mail.getStringExtra("h5_url").endsWith("/m/cert/emailAuth?bizType=3"));
        assertFalse(bill.isFinishing());
    }

    @Test
    public void aSixteenDigitCardSetAfterANineteenDigitOneReadsBackAsItself() {
        LongBankCardInputView input = new LongBankCardInputView(caller());
        input.setBankCardNo("6222021234567890123");
        input.setBankCardNo("6222029876543210");
        assertEquals("6222029876543210", input.getBankCardNo());
    }
}
