package cn.prilafen.android.cash;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import cn.prilafen.android.cash.activity.FullPayWayChooseActivity;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CashierTestSupport.NEED_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_CONFIRM;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_LAYOUT;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen cashier (FullPayWayChooseActivity, driven by PayPresenter), opened by PaySdkActivity
 * for a full-screen layout: the default card is chosen, paid without a password, and the result
 * reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FullCashierTest {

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
    public void defaultCardPaidWithoutPasswordReachesTheCaller() throws Exception {
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT.replace("\"cashierType\":1", "\"cashierType\":2"));
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":100,\"payMethod\":1}");
        stub.ok(PAY_CONFIRM, "{\"status\":1,\"amount\":100.00,\"payChannel\":100,\"outTradeNo\":\"OT9\"}");
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        Intent intent = new Intent(app, PaySdkActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(callBack));
        final PaySdkActivity paySdk = Robolectric.buildActivity(PaySdkActivity.class, intent).setup().get();
        waitFor(() -> paySdk.isFinishing());

        final FullPayWayChooseActivity activity = Robolectric.buildActivity(FullPayWayChooseActivity.class,
                shadowOf(paySdk).getNextStartedActivity()).setup().get();
        final RecyclerView ways = (RecyclerView) activity.findViewById(R.id.rv_pay_way_list);
        waitFor(() -> ways.getAdapter().getItemCount() == 1);

        tap(activity, "立即支付¥100.00");
        waitFor(() -> !callBack.results.isEmpty());

        assertEquals(11, sent(stub, NEED_PASS).getInt("targetBankId"));
        JSONObject confirm = sent(stub, PAY_CONFIRM);
        assertEquals(11, confirm.getInt("bankCardId"));
        assertEquals("B1001", confirm.getString("bizOrderId"));
        assertEquals(0, callBack.results.get(0).status);
        assertEquals("OT9", callBack.results.get(0).outTradeNo);
        assertTrue(activity.isFinishing());
    }

    /** A layout without order info still lists the ways, shows no time left, and a card can be chosen. */
    @Test
    public void layoutWithoutOrderInfoStillLetsTheUserChooseACard() throws Exception {
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT.replaceAll("\"orderInfo\":\\{[^}]*\\},", ""));
        Intent intent = new Intent(app, FullPayWayChooseActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(new CashierTestSupport.RecordingCallBack()));
        final FullPayWayChooseActivity activity = Robolectric.buildActivity(FullPayWayChooseActivity.class, intent).setup().get();
        final RecyclerView ways = (RecyclerView) activity.findViewById(R.id.rv_pay_way_list);
        waitFor(() -> ways.getAdapter().getItemCount() == 1);

        assertEquals(View.GONE, activity.findViewById(R.id.rl_remain_time).getVisibility());
        tap(activity, "招商银行 储蓄卡(1234)");
        assertEquals("立即支付¥", ((TextView) activity.findViewById(R.id.btn_confirm)).getText().toString());
    }
}
