package cn.prilafen.android.cash;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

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
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cash.CashierTestSupport.PAY_LAYOUT;
import static cn.prilafen.android.cash.CashierTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the cashier: a caller's PayProvider.pay opens PaySdkActivity, which asks PAY_LAYOUT and
 * opens the half-screen or the full-screen cashier as the layout's cashierType says.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenCashierTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void payProviderOpensPaySdkActivityWhichOpensTheHalfScreenCashier() throws Exception {
        stub.ok(PAY_LAYOUT, CashierTestSupport.CARD_LAYOUT);
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        boolean opened = PayProvider.getInstance().pay(caller,
                "{\"bizId\":1047,\"bizOrderId\":\"B1001\",\"prePayOrderId\":\"P2001\",\"token\":\"tk\",\"phoneNumber\":\"13800000000\",\"appVersion\":\"6.2.0\",\"appId\":\"7\"}",
                callBack);

        assertTrue(opened);
        Intent toCashier = shadowOf(caller).getNextStartedActivity();
        assertEquals(PaySdkActivity.class.getName(), toCashier.getComponent().getClassName());
        BfPaySdkConfig config = toCashier.getParcelableExtra("pay_sdk_parameter");
        assertEquals("B1001", config.parameter.bizOrderId);
        assertSame(callBack, AppConfig.payCallBack);

        final PaySdkActivity paySdk = Robolectric.buildActivity(PaySdkActivity.class, toCashier).setup().get();
        waitFor(() -> paySdk.isFinishing());

        Intent next = shadowOf(paySdk).getNextStartedActivity();
        assertEquals(HalfPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("收银台", next.getStringExtra("pay_way_title"));
        assertEquals("B1001", sent(stub, PAY_LAYOUT).getString("bizOrderId"));
        assertEquals("P2001", sent(stub, PAY_LAYOUT).getString("prePayOrderId"));
        assertEquals("6.2.0", sent(stub, PAY_LAYOUT).getString("appVersion"));
    }

    @Test
    public void cashierRouteOpensPaySdkActivityWithTheCallersCallBack() {
        CashierTestSupport.RecordingCallBack callBack = new CashierTestSupport.RecordingCallBack();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(UrlRouter.openForPay(caller,
                "prilafen://hybrid/action/cashier/pay?parameters={\"bizId\":1047,\"bizOrderId\":\"B1001\",\"prePayOrderId\":\"P2001\"}", callBack));

        Intent toCashier = shadowOf(caller).getNextStartedActivity();
        assertEquals(PaySdkActivity.class.getName(), toCashier.getComponent().getClassName());
        assertEquals("P2001", ((BfPaySdkConfig) toCashier.getParcelableExtra("pay_sdk_parameter")).parameter.prePayOrderId);
        assertSame(callBack, AppConfig.payCallBack);
    }
}
