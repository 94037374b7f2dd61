package cn.prilafen.android.cash;

import android.support.v7.widget.RecyclerView;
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
import cn.prilafen.android.cash.activity.HalfPayActivity;
import cn.prilafen.android.cash.fragment.ChangeDefaultDebitPayFragment;
import cn.prilafen.android.cash.fragment.ConfirmPayFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CardPayTest.fragment;
import static cn.prilafen.android.cash.CardPayTest.open;
import static cn.prilafen.android.cash.CashierTestSupport.FORGET_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.NEED_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_LAYOUT;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In the half-screen cashier: changing the debit card a payment uses, and the forgotten pay
 * password (the recovery page goes to the caller).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangeCardAndForgotPasswordTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private final CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT);
        stub.ok(NEED_PASS, "{\"passwordType\":3,\"smsCodeType\":0,\"payChannel\":101,\"payMethod\":1}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void chosenDebitCardIsTheOneThePaymentUses() throws Exception {
        final HalfPayActivity activity = open(callBack);

        tap(activity, "付款方式");
        waitFor(() -> fragment(activity, ChangeDefaultDebitPayFragment.class) != null
                && fragment(activity, ChangeDefaultDebitPayFragment.class).isVisible()
                && cards(activity).getChildCount() == 2);
        tap(cards(activity), "工商银行 储蓄卡(5678)");
        waitFor(() -> fragment(activity, ConfirmPayFragment.class).isVisible());

        TextView chosen = (TextView) fragment(activity, ConfirmPayFragment.class).getView()
                .findViewById(R.id.li_pay_way_change).findViewById(R.id.tv_single_line_right);
        assertTrue(chosen.getText().toString().startsWith("工商银行"));
        tap(activity, "确认付款");
        waitFor(() -> stub.last(NEED_PASS) != null);
        assertEquals(12, sent(stub, NEED_PASS).getInt("targetBankId"));
    }

    @Test
    public void forgotPasswordOpensTheRecoveryPageTheServerNames() throws Exception {
        stub.ok(FORGET_PASS, "{\"nextAction\":2}");
        final HalfPayActivity activity = open(callBack);
        tap(activity, "确认付款");
        waitFor(() -> fragment(activity, PayPasswordFragment.class) != null
                && fragment(activity, PayPasswordFragment.class).isVisible());

        tap(activity, "忘记密码？");
        waitFor(() -> !callBack.jumps.isEmpty());

        assertEquals(8, callBack.jumps.get(0));
        assertEquals(1047, sent(stub, FORGET_PASS).getInt("bizId"));
        assertEquals("tk", sent(stub, FORGET_PASS).getString("token"));
    }

    private RecyclerView cards(HalfPayActivity activity) {
        return (RecyclerView) fragment(activity, ChangeDefaultDebitPayFragment.class).getView().findViewById(R.id.card_list);
    }
}
