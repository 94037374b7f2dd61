package cn.prilafen.android.cash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.prilafen.keyboard.edittext.SafeEditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;
import java.util.Locale;

import backend.BackendStub;
import cn.prilafen.android.cash.activity.FullCreditCardPayActivity;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CashierTestSupport.NEED_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_CONFIRM;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_QUERY;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Credit card (FullCreditCardPayActivity): with the card's CVV typed and its validity chosen, the
 * verification check and the pay confirmation carry both, and the paid result reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditCardPayTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void creditCardPayWithCvvAndValidityReachesTheCaller() throws Exception {
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":110,\"payMethod\":2}");
        stub.ok(PAY_CONFIRM, "{\"status\":1,\"amount\":100.00,\"payChannel\":110,\"outTradeNo\":\"OT5\"}");
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        final FullCreditCardPayActivity activity = openAndFillCardPay(callBack, true);
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        tap(activity, "立即支付");
        waitFor(() -> !callBack.results.isEmpty());

        String validity = String.format(Locale.US, "%02d01", Calendar.getInstance().get(Calendar.YEAR) % 100);
        assertEquals(21, sent(stub, NEED_PASS).getInt("targetBankId"));
        JSONObject confirm = sent(stub, PAY_CONFIRM);
        assertEquals("123", confirm.getString("creditCVV"));
        assertEquals(validity, confirm.getString("creditValidity"));
        assertEquals(21, confirm.getInt("bankCardId"));
        assertEquals(0, callBack.results.get(0).status);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A card that asks no CVV hides its field; paying with the validity alone sends no code. */
    @Test
    public void cardWithoutCvvPaysWithTheValidityAlone() throws Exception {
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":110,\"payMethod\":2}");
        stub.ok(PAY_CONFIRM, "{\"status\":1,\"amount\":100.00,\"payChannel\":110,\"outTradeNo\":\"OT6\"}");
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        final FullCreditCardPayActivity activity = openAndFillCardPay(callBack, false);
        tap(activity, "立即支付");
        waitFor(() -> !callBack.results.isEmpty());

        assertFalse(sent(stub, PAY_CONFIRM).has("creditCVV"));
        assertEquals(0, callBack.results.get(0).status);
    }

    /**
     * Empty answers to the order poll keep the poll going, so the caller still learns the outcome
     * (unknown) and the page closes instead of loading forever.
     */
    @Test
    public void emptyPollAnswersStillEndWithAResultForTheCaller() throws Exception {
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":110,\"payMethod\":2}");
        stub.ok(PAY_CONFIRM, "{\"status\":3}");
        stub.ok(PAY_QUERY, "null");
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        final FullCreditCardPayActivity activity = openAndFillCardPay(callBack, true);
        tap(activity, "立即支付");

        waitFor(() -> !callBack.results.isEmpty());
        assertTrue(stub.requests(PAY_QUERY).size() > 1);
        assertEquals(1, callBack.results.get(0).status);
        assertTrue(activity.isFinishing());
    }

    /** Opens the card pay page for 100.00, types the CVV 123 on its keys if it asks one and picks this year's validity. */
    private FullCreditCardPayActivity openAndFillCardPay(CashierTestSupport.RecordingCallBack callBack, boolean cvv) throws Exception {
        PayWay card = new PayWay();
        card.payType = 1;
        card.cardBinId = 21;
        card.bankName = "招商银行";
        card.cardNoPostFix = "8888";
        card.cardType = 1;
        card.payChannel = 110;
        card.isValid = true;
        Intent intent = new Intent(app, FullCreditCardPayActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(callBack))
                .putExtra("total_amount", "100.00")
                .putExtra("pay_way", card)
                .putExtra("pay_safe_code", cvv)
                .putExtra("pay_valid_time", true);
        final FullCreditCardPayActivity activity =
                Robolectric.buildActivity(FullCreditCardPayActivity.class, intent).setup().get();

        if (cvv) {
            // a touch on the field focuses it, and the focused field opens its safe keyboard
            activity.findViewById(R.id.et_safe_code_tip).requestFocus();
            waitFor(() -> ((SafeEditText) activity.findViewById(R.id.et_safe_code_tip)).isKeyboardShowing());
            tap(activity, "1");
            tap(activity, "2");
            tap(activity, "3");
        }
        // the field shows its hint 有效期 until a date is chosen
        tap(activity.findViewById(R.id.tv_valid_tip));
        waitFor(() -> activity.findViewById(R.id.tv_date_choose_confirm).getHeight() > 0);
        tap(activity, "确定");
        return activity;
    }
}
