package cn.prilafen.android.cash;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStub;
import cn.prilafen.android.cash.activity.FullStagePayActivity;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CashierTestSupport.QUOTA_PAY;
import static cn.prilafen.android.cash.CashierTestSupport.QUOTA_USER_INFO;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Instalments (FullStagePayActivity): the order's options come from QUOTA_PAY; with an option
 * chosen and its contract accepted, a user allowed to pay by instalment (QUOTA_USER_INFO) goes back
 * with the pay way set to that option.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StagePayTest {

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
    public void chosenInstalmentOptionGoesBackAsThePayWay() throws Exception {
        stub.ok(QUOTA_PAY, "[{\"tenor\":3,\"channel\":\"C1\",\"totalAmount\":\"103.00\","
                + "\"contractList\":[{\"contractName\":\"借款协议\",\"contractType\":\"1\"}],"
                + "\"installmentList\":[{\"paymentDueDate\":\"2026-01-10\",\"total\":\"34.33\"}]},"
                + "{\"tenor\":6,\"channel\":\"C1\",\"totalAmount\":\"106.00\",\"contractList\":[],"
                + "\"installmentList\":[{\"paymentDueDate\":\"2026-01-10\",\"total\":\"17.67\"}]}]");
        stub.ok(QUOTA_USER_INFO, "{\"retCode\":\"0\"}");
        PayWay stageWay = new PayWay();
        stageWay.payType = 4;
        stageWay.payChannel = 141;
        Intent intent = new Intent(app, FullStagePayActivity.class)
                .putExtra("pay_sdk_parameter", CashierTestSupport.config(new CashierTestSupport.RecordingCallBack()))
                .putExtra("total_amount", "100.00")
                .putExtra("pay_way", stageWay);

        final FullStagePayActivity activity = Robolectric.buildActivity(FullStagePayActivity.class, intent).setup().get();
        final ListView stages = (ListView) activity.findViewById(R.id.lv_stage_list);
        waitFor(() -> stages.getAdapter() != null && stages.getAdapter().getCount() == 2);
        assertEquals("B1001", sent(stub, QUOTA_PAY).getString("bizOrderId"));
        assertEquals("100.00", sent(stub, QUOTA_PAY).getString("amount"));

        // the row goes to the list's item listener, as the list hands it a user's touch on the row
        stages.performItemClick(stages.getChildAt(0), 0, stages.getAdapter().getItemId(0));
        waitFor(() -> activity.findViewById(R.id.cb_agreement).isShown());
        tap(activity.findViewById(R.id.cb_agreement));
        tap(activity, "确定");
        waitFor(() -> activity.isFinishing());

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        PayWay chosen = (PayWay) shadow.getResultIntent().getSerializableExtra("pay_way");
        assertEquals(3, chosen.tenor);
        assertEquals("C1", chosen.loanChannel);
        assertEquals("10", chosen.catalogCode);
        assertEquals(4, sent(stub, QUOTA_USER_INFO).getInt("payType"));
        assertTrue(sent(stub, QUOTA_USER_INFO).has("sign"));
    }
}
