package cn.prilafen.trip.car;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static cn.prilafen.trip.car.CarTestSupport.waitUp;
import static org.junit.Assert.assertEquals;

/**
 * Ride hailing by order state: the car home opened for an order (as a push opens it) shows the
 * order's state and follows it as the order polled from the backend moves on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarRideTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // the calling state's seconds counter animates without end: frames run only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tok", "alias");
        CarTestSupport.grantLocation();
    }

    @After
    public void tearDown() {
        CarTestSupport.closeAll();
        stub.stop();
    }

    @Test
    public void theHomeFollowsThePolledOrderFromCallingToWaitPay() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.CALLING);
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\",\"sourceFrom\":\"push\"}");
        final TextView title = (TextView) home.findViewById(R.id.car_MainTitleView_tv_title);

        waitFor(() -> "正在为您呼叫车辆".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, home.getWaitingCarLayout().getVisibility());
        assertEquals("2001", new org.json.JSONObject(stub.requests(CarTestSupport.ORDER_DETAIL).get(0).body)
                .getJSONObject("bizParams").getString("orderId"));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED);
        waitUp(5000, () -> "王师傅".equals(CarTestSupport.text(home, R.id.car_include_driver_tv_driver_name)));
        assertEquals("司机正在赶来", title.getText().toString());
        assertEquals("沪A12345", CarTestSupport.text(home, R.id.car_include_driver_tv_car_id));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.DRIVING);
        waitUp(15000, () -> "行程中".equals(title.getText().toString()));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.WAIT_PAY);
        waitUp(15000, () -> "行程结束，请及时支付".equals(CarTestSupport.text(home, R.id.car_widget_travel_info_title)));
        View waitPay = home.getWaitPayLayout();
        assertEquals("35.50", ((TextView) waitPay.findViewById(R.id.car_include_widget_travel_info_tv_travel_fee)).getText().toString());
        assertEquals(View.VISIBLE, waitPay.findViewById(R.id.widget_travel_info_layout_btn_pay).getVisibility());
    }
}
