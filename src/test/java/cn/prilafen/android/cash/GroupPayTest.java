package cn.prilafen.android.cash;

import android.app.Application;
import android.content.Intent;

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
import cn.prilafen.android.cash.activity.GroupPayActivity;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CashierTestSupport.NEED_PASS;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_CONFIRM;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_LAYOUT;
import static cn.prilafen.android.cash.CashierTestSupport.PAY_QUERY;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Combined payment (GroupPayActivity): the member quota pays part, a bank card the rest; the pay
 * confirmation carries both ways and the poll's result reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupPayTest {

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
    public void combinedPayWithQuotaAndCardReachesTheCaller() throws Exception {
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT);
        stub.ok(NEED_PASS, "{\"passwordType\":1,\"smsCodeType\":0,\"payChannel\":100,\"payMethod\":1,\"combinedPayInfo\":["
                + "{\"payChannel\":200,\"payMethod\":2,\"payType\":8,\"payAmount\":\"30.00\"},"
                + "{\"payChannel\":100,\"payMethod\":1,\"payType\":1,\"payAmount\":\"70.00\"}]}");
        stub.ok(PAY_CONFIRM, "{\"status\":3}");
        stub.ok(PAY_QUERY, "{\"status\":1,\"amount\":100.00,\"payChannel\":100,\"outTradeNo\":\"OT3\"}");
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();

        PayWay quota = new PayWay();
        quota.payType = 8;
        quota.payChannel = 200;
        quota.methodName = "会员额度";
        quota.availableQuota = "30.00";
        quota.openFlag = true;
        quota.isValid = true;
        quota.combinedPayType = "1";
        PayWay card = new PayWay();
        card.payType = 1;
        card.cardBinId = 11;
        card.bankName = "招商银行";
        card.cardNoPostFix = "1234";
        card.cardType = 2;
        card.payChannel = 100;
        card.payMethod = 1;
        card.isValid = true;
        Intent intent = new Intent(app, GroupPayActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(callBack))
                .putExtra("SelectPayWay", quota)
                .putExtra("combinedPay", card)
                .putExtra("cashAmount", "100.00");

        final GroupPayActivity activity = Robolectric.buildActivity(GroupPayActivity.class, intent).setup().get();
        waitFor(() -> stub.last(NEED_PASS) != null && stub.last(PAY_LAYOUT) != null
                && activity.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(1, sent(stub, NEED_PASS).getInt("combinedPayFlag"));
        assertEquals(8, sent(stub, PAY_LAYOUT).getInt("fixedPayType"));

        tap(activity, "立即支付");
        waitFor(() -> !callBack.results.isEmpty());

        JSONObject confirm = sent(stub, PAY_CONFIRM);
        assertEquals(1, confirm.getInt("combinedPayFlag"));
        assertEquals(2, confirm.getJSONArray("combinedPayInfo").length());
        assertEquals(11, confirm.getInt("bankCardId"));
        assertTrue(stub.requests(PAY_QUERY).size() >= 1);
        assertEquals(0, callBack.results.get(0).status);
        assertEquals("OT3", callBack.results.get(0).outTradeNo);
    }
}
