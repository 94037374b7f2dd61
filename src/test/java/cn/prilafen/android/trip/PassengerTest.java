package cn.prilafen.android.trip;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStub;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightPassengerListActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativePassengerEditActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainPassengerListActivity;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Passengers: the flight and train passenger lists opened by their H5 addresses from a booking page,
 * the choice handed back to it, and a saved passenger opened for editing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PassengerTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private FragmentActivity booking;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        booking = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Opens the address the way the booking page does and builds the page it starts for a result. */
    private <T extends Activity> T open(String url, Class<T> type) {
        UrlRouter.open(booking, url);
        ShadowActivity.IntentForResult started = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static JSONArray result(Activity page, String key) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return new JSONArray(new String(Base64.decode(shadowOf(page).getResultIntent().getStringExtra(key), Base64.DEFAULT)));
    }

    @Test
    public void theFlightListHidesPassesItCannotTakeAndHandsTheChoiceBack() throws Exception {
        stub.ok("/trip/passenger/list", "[{\"id\":1,\"name\":\"张三\",\"englishName\":\"\",\"passportType\":1,\"passportNumber\":\"310101199001011234\"},"
                + "{\"id\":2,\"name\":\"陈五\",\"passportType\":3,\"passportNumber\":\"H12345678\"},"
                + "{\"id\":3,\"name\":\"\",\"englishName\":\"SMITH/JOHN\",\"passportType\":2,\"passportNumber\":\"E1234567\"}]");
        String query = "{\"callback\":\"addCrew\",\"idArr\":[3],\"cabinCount\":2,\"departDate\":\"2030-03-01\",\"special\":false}";
        final NativeFlightPassengerListActivity list = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_PASSENGER_QUERY.getUrl(), query),
                NativeFlightPassengerListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.trip_passenger_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.trip_item_passenger_select_tv_name)).getText().toString());
        assertEquals("SMITH/JOHN", ((TextView) rows.getChildAt(1).findViewById(R.id.trip_item_passenger_select_tv_name)).getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.trip_item_passenger_select_cb)).isChecked());

        HostTestSupport.tap(rows.getChildAt(0).findViewById(R.id.trip_item_passenger_select_cb));
        HostTestSupport.tap(list, "确定");
        JSONArray chosen = result(list, ParamKeys.EXTRA_DATA);
        assertEquals(2, chosen.length());
        assertEquals(1, chosen.getJSONObject(0).getInt("id"));
        assertEquals(3, chosen.getJSONObject(1).getInt("id"));
    }

    @Test
    public void aSavedPassengerOpensForEditingWithItsDetails() throws Exception {
        stub.ok("/trip/passenger/list", "[{\"id\":1,\"name\":\"张三\",\"englishName\":\"\",\"passportType\":4,"
                + "\"passportNumber\":\"H0123456\",\"phone\":\"13800000000\",\"birthday\":\"1990-01-01\"}]");
        final NativeFlightPassengerListActivity list = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_PASSENGER_QUERY.getUrl(),
                "{\"idArr\":[]}"), NativeFlightPassengerListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.trip_passenger_list);
        waitFor(() -> rows.getChildCount() == 1);

        HostTestSupport.tap(rows.getChildAt(0), "编辑");
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        JSONObject bean = new JSONObject(started.intent.getStringExtra(ParamKeys.JSON_PARAM));
        assertEquals(1, bean.getInt("pageId"));
        NativePassengerEditActivity edit = Robolectric.buildActivity(NativePassengerEditActivity.class, started.intent).setup().get();
        assertEquals("张三", ((EditText) edit.findViewById(R.id.tv_amount_max)).getText().toString());
        assertEquals("H0123456", ((EditText) edit.findViewById(R.id.tv_amount_period)).getText().toString());
        assertEquals("1990-01-01", ((TextView) edit.findViewById(R.id.tv_amount_month_label)).getText().toString());
        // the home-return permit asks for the birthday
        assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.margin_view_1).getVisibility());
    }

    @Test
    public void theTrainListTakesNoMorePassengersThanSeatsLeft() throws Exception {
        stub.ok("/trip/train/passengers", "[{\"id\":\"11\",\"name\":\"张三\",\"passportType\":1,\"passportNumber\":\"1\"},"
                + "{\"id\":\"12\",\"name\":\"李四\",\"passportType\":1,\"passportNumber\":\"2\"},"
                + "{\"id\":\"13\",\"name\":\"王五\",\"passportType\":5,\"passportNumber\":\"3\"}]");
        String params = "{\"callback\":\"trainAddCrew\",\"idArr\":[],\"restSeatCount\":\"1\",\"accountId\":\"A1\"}";
        final NativeTrainPassengerListActivity list = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_PASSENGER.getUrl(), params),
                NativeTrainPassengerListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.trip_passenger_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("A1", new JSONObject(stub.last("/trip/train/passengers").body).getJSONObject("bizParams").getString("accountId"));

        HostTestSupport.tap(rows.getChildAt(0).findViewById(R.id.trip_item_passenger_select_cb));
        CheckBox second = (CheckBox) rows.getChildAt(1).findViewById(R.id.trip_item_passenger_select_cb);
        HostTestSupport.tap(second);
        assertFalse(second.isChecked());
        HostTestSupport.tap(list, "确定");
        JSONArray chosen = result(list, ParamKeys.PARAMS);
        assertEquals(1, chosen.length());
        assertEquals("11", chosen.getJSONObject(0).getString("id"));
    }
}
