package cn.prilafen.trip.car;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static cn.prilafen.trip.car.CarTestSupport.waitUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        stub = CarTestSupport.start();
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

        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.app_title_calling_car).equals(title.getText().toString()));
        assertEquals(View.VISIBLE, home.getWaitingCarLayout().getVisibility());
        assertEquals("2001", new org.json.JSONObject(stub.requests(CarTestSupport.ORDER_DETAIL).get(0).body)
                .getJSONObject("bizParams").getString("orderId"));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED);
        waitUp(5000, () -> "王师傅".equals(CarTestSupport.text(home, R.id.car_include_driver_tv_driver_name)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_title_answered), title.getText().toString());
        assertEquals("沪A12345", CarTestSupport.text(home, R.id.car_include_driver_tv_car_id));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.DRIVING);
        waitUp(15000, () -> RuntimeEnvironment.getApplication().getString(R.string.app_title_driving).equals(title.getText().toString()));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.WAIT_PAY);
        waitUp(15000, () -> "行程结束，请及时支付".equals(CarTestSupport.text(home, R.id.car_widget_travel_info_title)));
        View waitPay = home.getWaitPayLayout();
        assertEquals("35.50", ((TextView) waitPay.findViewById(R.id.car_include_widget_travel_info_tv_travel_fee)).getText().toString());
        assertEquals(View.VISIBLE, waitPay.findViewById(R.id.widget_travel_info_layout_btn_pay).getVisibility());
    }

    @Test
    public void aDriverArrivedOnTheDidiPageLeavesOneAnsweredStateThatAsksForItsBannerOnce() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.CALLING);
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.app_title_calling_car)
                .equals(CarTestSupport.text(home, R.id.car_MainTitleView_tv_title)));
        // polls are held, so the arrived order below is the one reply the calling state gets
        stub.hold(CarTestSupport.ORDER_DETAIL);
        final int polls = stub.requests(CarTestSupport.ORDER_DETAIL).size();
        waitUp(5000, () -> stub.requests(CarTestSupport.ORDER_DETAIL).size() > polls);
        final int banners = stub.requests("/trip/car/home/adBanner").size();
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED.replace("\"state\":2,\"newState\":2}",
                "\"state\":3,\"newState\":3,\"progressOrderUrlInfo\":{\"url\":\"https://didi.example/trip\"}}"));
        stub.release(CarTestSupport.ORDER_DETAIL);
        stub.hold(CarTestSupport.ORDER_DETAIL);

        waitUp(5000, () -> "王师傅".equals(CarTestSupport.text(home, R.id.car_include_driver_tv_driver_name))
                && stub.requests("/trip/car/home/adBanner").size() >= banners + 2);
        Thread.sleep(500);
        // one banner query from the calling state's last poll, one from the answered state it hands on to
        assertEquals(banners + 2, stub.requests("/trip/car/home/adBanner").size());
    }

    @Test
    public void aDrivingOrderWithNoCarTypeShowsItsDriverAndCarColour() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.DRIVING.replace("\"carType\":\"fast\",", "")
                .replace(",\"driverCarType\":\"大众朗逸\"", ""));
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> "王师傅".equals(CarTestSupport.text(home, R.id.car_include_driver_tv_driver_name)));
        HostTestSupport.advance(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_title_driving),
                CarTestSupport.text(home, R.id.car_MainTitleView_tv_title));
        assertEquals("白色 · ", CarTestSupport.text(home, R.id.car_include_driver_tv_car_type));
    }

    @Test
    public void theFinishedRidesDriverInfoOpensThePanelToCallTheDriver() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.WAIT_PAY);
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> "行程结束，请及时支付".equals(CarTestSupport.text(home, R.id.car_widget_travel_info_title))
                && CarTestSupport.laidOut(home, R.id.widget_travel_info_layout_btn_pay));
        final View phone = home.getWaitPayLayout().findViewById(R.id.car_include_driver_info_btn_phone);
        // the panel starts folded
        assertFalse(phone.getGlobalVisibleRect(new Rect()));

        HostTestSupport.tap(home, RuntimeEnvironment.getApplication().getString(R.string.car_travel_driver_info));
        HostTestSupport.advance(400);
        final Rect seen = new Rect();
        // 联系司机 shows whole inside the panel it opened to
        waitFor(() -> phone.getGlobalVisibleRect(seen) && seen.height() == phone.getHeight() && seen.width() == phone.getWidth());
        HostTestSupport.tap(home, RuntimeEnvironment.getApplication().getString(R.string.car_driver_phone));
        Intent dial = shadowOf(home).getNextStartedActivity();
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(dial != null && "tel:13900000000".equals(dial.getDataString()));
    }
}
