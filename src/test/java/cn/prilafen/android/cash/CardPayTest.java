package cn.prilafen.android.cash;

import android.content.Intent;
import android.support.v4.app.Fragment;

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

import backend.BackendStub;
import cn.prilafen.android.cash.activity.HalfPayActivity;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.fragment.ConfirmPayFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CashierTestSupport.INVALID_CODE;
import static cn.prilafen.android.cash.CashierTestSupport.NEED_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_CONFIRM;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_LAYOUT;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_QUERY;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying by bank card in the half-screen cashier: confirm, the pay password, the SMS code, the
 * PAY_QUERY poll, and the result at the caller's PayCallBack.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardPayTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private final CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void cardPayWithPasswordAndSmsCodeReachesTheCaller() throws Exception {
        stub.ok(NEED_PASS, "{\"passwordType\":3,\"smsCodeType\":1,\"smsCodeHint\":\"尾号1234的手机\",\"payChannel\":100,\"payMethod\":1}");
        stub.ok(PAY_CONFIRM, "{\"status\":0,\"tranSerialNo\":\"T1\"}");
        final HalfPayActivity activity = open(callBack);

        tap(activity, "确认付款");
        waitFor(() -> fragment(activity, PayPasswordFragment.class) != null
                && fragment(activity, PayPasswordFragment.class).isVisible());
        assertEquals(11, sent(stub, NEED_PASS).getInt("targetBankId"));

        type(fragment(activity, PayPasswordFragment.class), "111111");
        waitFor(() -> fragment(activity, PayMsgCodeFragment.class) != null
                && fragment(activity, PayMsgCodeFragment.class).isVisible());
        JSONObject confirm = sent(stub, PAY_CONFIRM);
        assertEquals(5, confirm.getInt("payVerifyType"));
        assertEquals(11, confirm.getInt("bankCardId"));
        // The password leaves the keyboard encrypted, never as typed.
        assertFalse(confirm.getString("password").isEmpty());
        assertFalse(confirm.getString("password").contains("111111"));

        stub.ok(PAY_CONFIRM, "{\"status\":3,\"tranSerialNo\":\"T1\"}");
        stub.ok(INVALID_CODE, "{\"status\":1}");
        stub.ok(PAY_QUERY, "{\"status\":1,\"amount\":100.00,\"payChannel\":100,\"outTradeNo\":\"OT1\"}");
        PayMsgCodeFragment smsPage = fragment(activity, PayMsgCodeFragment.class);
        type(smsPage, "246810");
        tap(smsPage.getView(), "确认");

        waitFor(() -> !callBack.results.isEmpty());
        JSONObject withCode = sent(stub, PAY_CONFIRM);
        assertEquals(4, withCode.getInt("payVerifyType"));
        assertEquals("246810", withCode.getString("smsCode"));
        assertEquals("T1", sent(stub, INVALID_CODE).getString("tranSerialNo"));
        assertTrue(stub.requests(PAY_QUERY).size() >= 1);
        PayResult result = callBack.results.get(0);
        assertEquals(0, result.status);
        assertEquals("OT1", result.outTradeNo);
        assertTrue(activity.isFinishing());
    }

    /** A payment the server refuses (error envelope) reaches the caller as -1 with its code. */
    @Test
    public void refusedPaymentReachesTheCaller() throws Exception {
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":100,\"payMethod\":1}");
        stub.fail(PAY_CONFIRM, "190031", "订单已关闭");
        final HalfPayActivity activity = open(callBack);

        tap(activity, "确认付款");
        waitFor(() -> !callBack.results.isEmpty());

        PayResult result = callBack.results.get(0);
        assertEquals(-1, result.status);
        assertEquals(190031, result.errorCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cash_order_can_not_pay_or_already_pay), result.errorReason);
        assertEquals(1, sent(stub, PAY_CONFIRM).getInt("payVerifyType"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the cashier as a caller does (PaySdkActivity, which opens the half-screen cashier for the
     * layout's cashierType 1) and waits for its first page.
     */
    static HalfPayActivity open(CashierTestSupport.RecordingCallBack callBack) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySdkActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(callBack));
        final PaySdkActivity paySdk = Robolectric.buildActivity(PaySdkActivity.class, intent).setup().get();
        waitFor(() -> paySdk.isFinishing());
        final HalfPayActivity activity = Robolectric.buildActivity(HalfPayActivity.class,
                shadowOf(paySdk).getNextStartedActivity()).setup().get();
        waitFor(() -> fragment(activity, ConfirmPayFragment.class) != null
                && fragment(activity, ConfirmPayFragment.class).isVisible());
        return activity;
    }

    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps the digits' keys on the page's safe keyboard. */
    static void type(Fragment page, String digits) {
        for (char c : digits.toCharArray()) {
            tap(page.getView(), String.valueOf(c));
        }
    }
}
