package cn.prilafen.android.cash;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cash.activity.HalfPayActivity;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CardPayTest.fragment;
import static cn.prilafen.android.cash.CardPayTest.open;
import static cn.prilafen.android.cash.CardPayTest.type;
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

/**
 * The half-screen cashier's other outcomes: a wrong pay password, and third-party payment (Alipay),
 * whose stand-in answers unpaid unless the test sets it to paid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayErrorsTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private static final String THIRD_PAY_ORDER = "/cashier/third/order";
    private static final String PAY_RESULT_NOTICE = "/cashier/third/resultNotice";
    private static final String ALIPAY_LAYOUT = "{\"cashierType\":1,\"cashierTitle\":\"收银台\",\"addCardClass\":0,\"orderInfo\":{\"amount\":\"100.00\"},"
            + "\"payWayList\":[{\"payType\":2,\"methodName\":\"支付宝\",\"payWayInfoList\":["
            + "{\"payChannel\":136,\"payMethod\":3,\"bankName\":\"支付宝\",\"isValid\":true,\"isDefault\":true}]}]}";

    private BackendStub stub;
    private final CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        PayTask.setAnswer("6001");
        stub.stop();
    }

    /** A wrong password (190021) opens the password page again with the server's message. */
    @Test
    public void wrongPasswordShowsThePasswordPageWithTheMessage() throws Exception {
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT);
        stub.ok(NEED_PASS, "{\"passwordType\":3,\"smsCodeType\":0,\"payChannel\":100,\"payMethod\":1}");
        stub.fail(PAY_CONFIRM, "190021", "支付密码错误，还可输入2次");
        final HalfPayActivity activity = open(callBack);
        tap(activity, "确认付款");
        waitFor(() -> fragment(activity, PayPasswordFragment.class) != null
                && fragment(activity, PayPasswordFragment.class).isVisible());

        type(fragment(activity, PayPasswordFragment.class), "123456");
        final TextView tip = (TextView) fragment(activity, PayPasswordFragment.class).getView().findViewById(R.id.tv_password_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);

        assertEquals("支付密码错误，还可输入2次", tip.getText().toString());
        assertEquals(3, sent(stub, PAY_CONFIRM).getInt("payVerifyType"));
        assertTrue(callBack.results.isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Set to paid by the test, Alipay's answer is told to the server, and the polled result reaches the caller. */
    @Test
    public void paidAlipayIsNoticedAndPolledToTheCaller() throws Exception {
        PayTask.setAnswer("9000");
        stub.ok(PAY_LAYOUT, ALIPAY_LAYOUT);
        stub.ok(THIRD_PAY_ORDER, "{\"outTradeNo\":\"A1\",\"reqParam\":\"biz_content=1\"}");
        stub.ok(PAY_RESULT_NOTICE, "null");
        stub.ok(PAY_QUERY, "{\"status\":1,\"amount\":100.00,\"payChannel\":136,\"outTradeNo\":\"A1\"}");
        final HalfPayActivity activity = open(callBack);

        tap(activity, "确认付款");
        waitFor(() -> !callBack.results.isEmpty());

        assertEquals("A1", sent(stub, PAY_RESULT_NOTICE).getString("outTradeNo"));
        assertEquals(1, sent(stub, PAY_RESULT_NOTICE).getInt("status"));
        assertEquals(0, callBack.results.get(0).status);
        assertEquals("A1", callBack.results.get(0).outTradeNo);
    }
}
