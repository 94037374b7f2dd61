package cn.prilafen.trip.car;

import android.content.Intent;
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
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.HalfPayActivity;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;
import cn.prilafen.trip.car.ui.order.CarOrderDetailActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static cn.prilafen.trip.car.CarTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Paying for a ride: the trip's fare from the car home through the cashier route, and a
 * cancellation fee from the order detail through the half-screen cashier; both as bizId 1047.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarPayTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = CarTestSupport.start();
        stub.ok(CarTestSupport.PRE_PAY, "{\"prePayOrderId\":\"3001\",\"transactionId\":\"4001\"}");
    }

    @After
    public void tearDown() {
        CarTestSupport.closeAll();
        stub.stop();
    }

    private static PayResult paid() {
        PayResult result = new PayResult();
        result.status = 0;
        return result;
    }

    @Test
    public void theFareGoesToTheCashierRouteAndAFailedPaymentIsShown() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.WAIT_PAY);
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> "行程结束，请及时支付".equals(text(home, R.id.car_widget_travel_info_title))
                && CarTestSupport.laidOut(home, R.id.widget_travel_info_layout_btn_pay));

        HostTestSupport.tap(home, RuntimeEnvironment.getApplication().getString(R.string.car_travel_pay));
        waitFor(() -> stub.last(CarTestSupport.PRE_PAY) != null);
        JSONObject prePay = new JSONObject(stub.last(CarTestSupport.PRE_PAY).body).getJSONObject("bizParams");
        assertEquals("2001", prePay.getString("orderId"));
        Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = nextStarted(PaySdkActivity.class)) != null);
        BfPaySdkConfig config = cashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals(1047, config.parameter.bizId);
        assertEquals("3001", config.parameter.prePayOrderId);
        assertEquals("4001", config.parameter.bizOrderId);

        // the cashier reports a failed payment to the callback the car home handed it; the fare stays
        // to be paid (a paid fare returns the home to its first state, which the blanked colours stop)
        PayResult failed = new PayResult();
        failed.status = -1;
        failed.errorReason = "余额不足";
        failed.errorCode = 51;
        AppConfig.payCallBack.payResult(failed);

        waitFor(() -> "余额不足51".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.widget_travel_info_layout_btn_pay).getVisibility());
    }

    @Test
    public void aCancellationFeeIsPaidThroughTheHalfScreenCashier() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.CANCELLED_WITH_FEE);
        assertTrue(UrlRouter.open(RuntimeEnvironment.getApplication(),
                "prilafen://hybrid/page/car/orderDetail?parameters={\"orderId\":\"2001\"}"));
        final CarOrderDetailActivity detail = Robolectric.buildActivity(CarOrderDetailActivity.class,
                nextStarted(CarOrderDetailActivity.class)).setup().get();
        waitFor(() -> "5".equals(text(detail, R.id.order_cancel_layout2_damage_fee))
                && CarTestSupport.laidOut(detail, R.id.order_cancel_layout_btn_pay));
        assertEquals("2001", new JSONObject(stub.last(CarTestSupport.ORDER_DETAIL).body).getJSONObject("bizParams").getString("orderId"));

        HostTestSupport.tap(detail, RuntimeEnvironment.getApplication().getString(R.string.car_order_pay_damage));
        Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = nextStarted(HalfPayActivity.class)) != null);
        BfPaySdkConfig config = cashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals(1047, config.parameter.bizId);
        assertEquals("3001", config.parameter.prePayOrderId);
        assertEquals("4001", config.parameter.bizOrderId);

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.CANCELLED_WITH_FEE.replace("\"damagePayoff\":0", "\"damagePayoff\":1"));
        AppConfig.payCallBack.payResult(paid());
        waitFor(() -> "已支付违约金 ¥5".equals(text(detail, R.id.order_cancel_layout3_damage_fee)));
        assertEquals("2001", new JSONObject(stub.last(CarTestSupport.ORDER_DETAIL).body).getJSONObject("bizParams").getString("orderId"));
        assertEquals(View.GONE, ((View) detail.findViewById(R.id.order_cancel_layout_btn_pay).getParent()).getVisibility());
    }
}
