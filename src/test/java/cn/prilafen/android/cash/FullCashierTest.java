package cn.prilafen.android.cash;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cash.activity.FullPayWayChooseActivity;

import static cn.prilafen.android.cash.CashierTestSupport.NEED_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_CONFIRM;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_LAYOUT;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.android.cash.CashierTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The full-screen cashier (FullPayWayChooseActivity, driven by PayPresenter): the default card is
 * chosen from the layout, paid without a password, and the result reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FullCashierTest {

    private BackendStub stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = CashierTestSupport.setUpApp();
        stub = CashierTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        CashierTestSupport.closeAll();
        stub.stop();
    }

    @Test
    public void defaultCardPaidWithoutPasswordReachesTheCaller() throws Exception {
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT.replace("\"cashierType\":1", "\"cashierType\":2"));
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":100,\"payMethod\":1}");
        stub.ok(PAY_CONFIRM, "{\"status\":1,\"amount\":100.00,\"payChannel\":100,\"outTradeNo\":\"OT9\"}");
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        Intent intent = new Intent(app, FullPayWayChooseActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(callBack));

        final FullPayWayChooseActivity activity = CashierTestSupport.launch(FullPayWayChooseActivity.class, intent);
        final RecyclerView ways = (RecyclerView) activity.findViewById(R.id.rv_pay_way_list);
        waitUntil(() -> ways.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> !callBack.results.isEmpty());

        assertEquals(11, sent(stub, NEED_PASS).getInt("targetBankId"));
        JSONObject confirm = sent(stub, PAY_CONFIRM);
        assertEquals(11, confirm.getInt("bankCardId"));
        assertEquals("B1001", confirm.getString("bizOrderId"));
        assertEquals(0, callBack.results.get(0).status);
        assertEquals("OT9", callBack.results.get(0).outTradeNo);
        assertTrue(activity.isFinishing());
    }
}
