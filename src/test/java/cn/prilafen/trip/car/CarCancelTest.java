package cn.prilafen.trip.car;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;
import cn.prilafen.trip.car.widget.HintAlertDialog;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static cn.prilafen.trip.car.CarTestSupport.text;
import static cn.prilafen.trip.car.CarTestSupport.waitUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Cancelling a ride: after the driver answered, the fee is asked for and shown before the user
 * confirms, and the cancelled order then shows the fee to pay; an order the backend no longer
 * knows while it is dispatched ends in the order detail with the cancel-reason page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarCancelTest {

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
    public void cancellingAnAnsweredRideShowsItsFeeAndThenTheFeeToPay() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED);
        stub.ok(CarTestSupport.CANCEL_FEE, "{\"message\":\"司机已出发，取消将收取违约金5元\"}");
        stub.ok(CarTestSupport.CANCEL_ORDER, "{}");
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> "王师傅".equals(text(home, R.id.car_include_driver_tv_driver_name))
                && CarTestSupport.laidOut(home, R.id.car_include_driver_info_btn_cancel));

        HostTestSupport.tap(home, RuntimeEnvironment.getApplication().getString(R.string.car_driver_cancel));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.car_hint_dialog_btn_negative).getWidth() > 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("司机已出发，取消将收取违约金5元",
                ((TextView) confirm.findViewById(R.id.car_hint_dialog_tv_sub_title)).getText().toString());
        assertEquals("2001", new JSONObject(stub.last(CarTestSupport.CANCEL_FEE).body).getJSONObject("bizParams").getString("orderId"));

        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.CANCELLED_WITH_FEE);
        // the code gives this button a blanked word (setNegativeButton("")), so it is tapped as the view
        HostTestSupport.tap(confirm.findViewById(R.id.car_hint_dialog_btn_negative));

        // the order poll may show the cancelled order before the cancel's own reply does
        waitFor(() -> stub.last(CarTestSupport.CANCEL_ORDER) != null && "5".equals(text(home, R.id.order_cancel_layout2_damage_fee)));
        assertEquals("2001", new JSONObject(stub.last(CarTestSupport.CANCEL_ORDER).body).getJSONObject("bizParams").getString("orderId"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.order_cancel_layout_btn_pay).getVisibility());
        assertFalse(home.findViewById(R.id.car_include_driver_tv_driver_name).isShown());
    }

    @Test
    public void aDispatchedOrderTheBackendNoLongerKnowsEndsInTheOrderDetail() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.CALLING);
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        final TextView title = (TextView) home.findViewById(R.id.car_MainTitleView_tv_title);
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.app_title_calling_car).equals(title.getText().toString()));

        stub.fail(CarTestSupport.ORDER_DETAIL, "82180001", "订单不存在");
        waitUp(5000, () -> home.findViewById(R.id.cancel_layout_type1_root) != null
                && home.findViewById(R.id.cancel_layout_type1_root).isShown());

        // the order started in dispatch, so the cancel-reason page opens for it
        Intent reasons = nextStarted(TripH5MainTabActivity.class);
        assertNotNull(reasons);
        // UrlUtils encodes the page address twice and the trip web route decodes it once
        String url = Uri.decode(reasons.getStringExtra("h5_url"));
        assertTrue(url.contains("/trip/car/reasonCollect/index.html"));
        assertEquals("{\"orderId\":\"2001\"}", Uri.parse(url).getQueryParameter("params"));
        assertEquals(View.GONE, home.getWaitingCarLayout().getVisibility());
    }
}
