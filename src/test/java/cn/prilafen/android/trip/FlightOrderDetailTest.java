package cn.prilafen.android.trip;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightOrderDetailActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeLuggageDetailActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativePriceDetailActivity;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A flight order opened by its H5 address: paying a waiting order through the cashier with the
 * flight business id, and a paid order's luggage rules and price detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlightOrderDetailTest {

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

    private static String order(int status) {
        return "{\"orderId\":\"F1001\",\"status\":" + status + ",\"totalPrice\":1300,\"discountPrice\":100,\"unpayPrice\":1200,"
                + "\"contact\":{\"mobile\":\"13800000000\"},\"discountPriceInfo\":{\"couponDiscountPrice\":100,\"vipBenefitPrice\":0},"
                + "\"flightList\":[{\"flightNo\":\"CA1501\",\"airCompanyName\":\"国航\",\"departCityName\":\"上海\",\"arriveCityName\":\"北京\","
                + "\"departDate\":\"2030-03-01\",\"arriveDate\":\"2030-03-01\",\"departTime\":\"07:30\",\"arriveTime\":\"09:40\","
                + "\"adultRMCInfo\":\"起飞前24小时退票收20%;起飞后不可退\",\"luggageInfo\":\"免费托运20KG\",\"supplierName\":\"某航旅\","
                + "\"adultPrice\":650,\"airportFee\":50,\"fuelFee\":0}],"
                + "\"tourisList\":[{\"name\":\"张三\",\"type\":0,\"passportType\":1,\"passportNumber\":\"310101199001011234\"},"
                + "{\"name\":\"张小三\",\"type\":0,\"passportType\":1,\"passportNumber\":\"310101201801011234\"}],"
                + "\"tradeOrders\":[{\"name\":\"航意险\",\"amount\":30}]}";
    }

    private NativeFlightOrderDetailActivity open(int status) throws Exception {
        stub.ok("/trip/flight/orderDetail", order(status));
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_ORDER_DETAIL.getUrl(),
                "{\"orderId\":\"F1001\",\"action\":\"\"}"));
        Intent started = nextStarted(NativeFlightOrderDetailActivity.class);
        assertNotNull(started);
        final NativeFlightOrderDetailActivity page = Robolectric.buildActivity(NativeFlightOrderDetailActivity.class, started).setup().get();
        final RecyclerView passengers = (RecyclerView) page.findViewById(R.id.cb_xieyi);
        waitFor(() -> passengers.getAdapter() != null && passengers.getAdapter().getItemCount() == 2);
        assertEquals("F1001", new JSONObject(stub.last("/trip/flight/orderDetail").body).getJSONObject("bizParams").getString("orderId"));
        return page;
    }

    @Test
    public void aWaitingOrderIsPaidThroughTheCashierWithTheFlightBusinessId() throws Exception {
        stub.ok("/trip/flight/prePay", "{\"prePayOrderId\":\"P77\",\"tradeOrderId\":\"T88\"}");
        NativeFlightOrderDetailActivity page = open(2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.text_debug_info).getVisibility());
        assertEquals("1200", ((TextView) page.findViewById(R.id.idcardscan_layout_idCardImageRel)).getText().toString());
        assertEquals("上海北京", ((TextView) page.findViewById(R.id.et_name)).getText().toString());

        HostTestSupport.tap(page, "去支付");
        final Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = nextStarted(PaySdkActivity.class)) != null);
        JSONObject prePay = new JSONObject(stub.last("/trip/flight/prePay").body).getJSONObject("bizParams");
        assertEquals("F1001", prePay.getString("orderId"));
        BfPaySdkConfig config = cashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals(1014, config.parameter.bizId);
        assertEquals("P77", config.parameter.prePayOrderId);
        assertEquals("T88", config.parameter.bizOrderId);
    }

    @Test
    public void anOrderOpenedToPayOpensTheCashierOnlyOnceAsThePageReloads() throws Exception {
        stub.ok("/trip/flight/prePay", "{\"prePayOrderId\":\"P77\",\"tradeOrderId\":\"T88\"}");
        // the pay countdown of one second runs out at once and the page reloads the order
        stub.ok("/trip/flight/orderDetail", order(2).replace("\"status\":2", "\"status\":2,\"releaseSecond\":1"));
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_ORDER_DETAIL.getUrl(),
                "{\"orderId\":\"F1001\",\"action\":\"pay\"}"));
        Robolectric.buildActivity(NativeFlightOrderDetailActivity.class, nextStarted(NativeFlightOrderDetailActivity.class)).setup();
        waitFor(() -> nextStarted(PaySdkActivity.class) != null);

        // the reloads have landed and the page counts down again
        waitFor(() -> stub.requests("/trip/flight/orderDetail").size() >= 3);
        assertEquals(1, stub.requests("/trip/flight/prePay").size());
        assertNull(nextStarted(PaySdkActivity.class));
    }

    @Test
    public void aPaidOrderShowsItsLuggageRulesAndPriceDetail() throws Exception {
        NativeFlightOrderDetailActivity page = open(5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_layout).getVisibility());

        HostTestSupport.tap(page, "行李额说明");
        NativeLuggageDetailActivity luggage = Robolectric.buildActivity(NativeLuggageDetailActivity.class,
                nextStarted(NativeLuggageDetailActivity.class)).setup().get();
        assertEquals("起飞前24小时退票收20%;\n起飞后不可退", ((TextView) luggage.findViewById(R.id.tv_adult_rmc)).getText().toString());
        assertEquals("免费托运20KG", ((TextView) luggage.findViewById(R.id.tv_luggage)).getText().toString());

        HostTestSupport.tap(page, "1200");
        NativePriceDetailActivity price = Robolectric.buildActivity(NativePriceDetailActivity.class,
                nextStarted(NativePriceDetailActivity.class)).setup().get();
        LinearLayout rows = (LinearLayout) price.findViewById(R.id.trip_price_detail_container);
        assertEquals("¥650 x2", ((TextView) rows.getChildAt(0).findViewById(R.id.trip_item_price_detail_tv_value)).getText().toString());
        assertEquals("航意险", ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.trip_item_price_detail_tv_name)).getText().toString());
        assertEquals("¥1300", ((TextView) price.findViewById(R.id.trip_price_detail_tv_total)).getText().toString());

        // the page keeps its own title bar, whose 返回 closes it
        HostTestSupport.tap(page, "返回");
        assertTrue(page.isFinishing());
    }
}
