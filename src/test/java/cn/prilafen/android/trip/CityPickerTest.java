package cn.prilafen.android.trip;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.prilafen.android.hybrid.cache.CacheMappingTable;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightCityActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainCityActivity;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.city.TrainCity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.stat.db.DatabaseHolder;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * City pickers opened by their H5 addresses from the traffic home: the city data of the offline
 * trip package read into SQLite, searched, and the chosen city handed back and kept for the home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CityPickerTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        StringBuilder cities = new StringBuilder("[{\"cityId\":\"1\",\"cityCode\":\"BJ\",\"cityName\":\"北京\",\"cityNameJP\":\"bj\","
                + "\"cityNameQP\":\"beijing\",\"popularLevel\":1,\"defaultStationCode\":\"BJP\"},"
                + "{\"cityId\":\"2\",\"cityCode\":\"SH\",\"cityName\":\"上海\",\"cityNameJP\":\"sh\",\"cityNameQP\":\"shanghai\","
                + "\"popularLevel\":2,\"defaultStationCode\":\"SHH\"}");
        // the hot cities are the fifteen most popular
        for (int i = 3; i <= 15; i++) {
            cities.append(",{\"cityId\":\"").append(i).append("\",\"cityCode\":\"C").append(i).append("\",\"cityName\":\"城市")
                    .append(i).append("\",\"cityNameJP\":\"cs\",\"cityNameQP\":\"chengshi\",\"popularLevel\":").append(i).append('}');
        }
        install("train_city.json", cities.append(']').toString());
        install("train_station.json", "[{\"stationCode\":\"BJP\",\"stationName\":\"北京\",\"stationNameJP\":\"bj\",\"stationNameQP\":\"beijing\",\"belongCityId\":\"1\"},"
                + "{\"stationCode\":\"VNP\",\"stationName\":\"北京南\",\"stationNameJP\":\"bjn\",\"stationNameQP\":\"beijingnan\",\"belongCityId\":\"1\"},"
                + "{\"stationCode\":\"AOH\",\"stationName\":\"上海虹桥\",\"stationNameJP\":\"shhq\",\"stationNameQP\":\"shanghaihongqiao\",\"belongCityId\":\"2\"}]");
        install("flight_city.json", "[{\"cityCode\":\"BJS\",\"cityName\":\"北京\",\"cityNamePY\":\"Beijing\",\"hotFlag\":1,\"type\":4},"
                + "{\"cityCode\":\"SHA\",\"cityName\":\"上海\",\"cityNamePY\":\"Shanghai\",\"hotFlag\":2,\"type\":4},"
                + "{\"cityCode\":\"CAN\",\"cityName\":\"广州\",\"cityNamePY\":\"Guangzhou\",\"hotFlag\":3,\"type\":4}]");
        install("db_version.json", "{}");
        Files.write(new File(FsmConfig.getCurrentLatestJsonPath()).toPath(),
                "{\"packages\":[{\"name\":\"trip\",\"version\":\"3\"}]}".getBytes(StandardCharsets.UTF_8));
        CacheMappingTable.getInstance().generateMap();
        // the database outlives a test: each builds its train city table from its own file, as a first start does
        DatabaseHolder.getHelper().getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + TrainCity.class.getName().replace('.', '_'));
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A data file of version 3 of the trip package, the current one on disk. */
    private static void install(String name, String json) throws Exception {
        File file = new File(FsmConfig.getH5CurrentDir(), "trip/3/static/data/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private <T extends Activity> T open(String url, Class<T> type) {
        UrlRouter.open(home, url);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static JSONObject chosen(Activity picker) throws Exception {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String data = shadowOf(picker).getResultIntent().getStringExtra(ParamKeys.DATA);
        return new JSONObject(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(textId);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aFlightCityFoundByItsPinyinIsHandedBackAsTheDepartCity() throws Exception {
        final NativeFlightCityActivity picker = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_SELECT_CITY.getUrl(),
                "{\"for\":0,\"curCity\":{\"cityName\":\"上海\"}}"), NativeFlightCityActivity.class);
        final RecyclerView all = (RecyclerView) picker.findViewById(R.id.trip_flight_city_list);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 4);

        ((EditText) picker.findViewById(R.id.trip_flight_city_et_search)).setText("guang");
        final RecyclerView found = (RecyclerView) picker.findViewById(R.id.trip_flight_city_result_list);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1);
        assertEquals("中国 CAN", ((TextView) found.getChildAt(0).findViewById(R.id.item_city_result_tv_cityCode)).getText().toString());

        HostTestSupport.tap(found, "广州");
        assertEquals("CAN", chosen(picker).getString("cityCode"));
        String depart = PreferencesFactory.getPreferences(RuntimeEnvironment.getApplication(), ParamKeys.SP_NAME)
                .getString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY, "");
        assertEquals("广州", new JSONObject(depart).getString("cityName"));
    }

    @Test
    public void theFlightPickerOffersTheLocatedCityFirst() throws Exception {
        // an earlier location fix left Shanghai's code in the cache
        LocationCache.setCityCode("SHA");
        try {
            final NativeFlightCityActivity picker = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_SELECT_CITY.getUrl(),
                    "{\"for\":0}"), NativeFlightCityActivity.class);
            final RecyclerView all = (RecyclerView) picker.findViewById(R.id.trip_flight_city_list);
            waitFor(() -> row(all, R.id.tv_section_title, "定位") != null);
            HostTestSupport.tap(row(all, R.id.tv_section_title, "定位"), "上海");
            assertEquals("SHA", chosen(picker).getString("cityCode"));
        } finally {
            LocationCache.setCityCode(null);
        }
    }

    @Test
    public void aTrainPickerWithFewerThanFifteenCitiesStillListsItsStations() throws Exception {
        install("train_city.json", "[{\"cityId\":\"1\",\"cityCode\":\"BJ\",\"cityName\":\"北京\",\"cityNameJP\":\"bj\","
                + "\"cityNameQP\":\"beijing\",\"popularLevel\":1,\"defaultStationCode\":\"BJP\"}]");
        final NativeTrainCityActivity picker = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_SELECT_CITY.getUrl(),
                "{\"for\":1,\"curCity\":{\"chooseName\":\"\"}}"), NativeTrainCityActivity.class);
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.trip_train_city_list);
        waitFor(() -> row(list, R.id.item_common_city_tv_name, "上海虹桥") != null);
        HostTestSupport.tap(list, "上海虹桥");
        assertEquals("AOH", chosen(picker).getString("stationCode"));
    }

    @Test
    public void aTrainStationFoundByItsInitialsIsHandedBackAsTheArrival() throws Exception {
        final NativeTrainCityActivity picker = open(UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_SELECT_CITY.getUrl(),
                "{\"for\":1,\"curCity\":{\"chooseName\":\"\"}}"), NativeTrainCityActivity.class);
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.trip_train_city_list);
        // the hot cities' header and its fifteen cities come first
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 16 && list.getChildCount() > 1);
        assertEquals("热门城市", ((TextView) list.getChildAt(0).findViewById(R.id.trip_item_city_section_tv)).getText().toString());

        ((EditText) picker.findViewById(R.id.trip_train_city_et_search)).setText("bjn");
        waitFor(() -> row(list, R.id.item_common_city_tv_name, "北京南") != null);
        HostTestSupport.tap(list, "北京南");
        JSONObject station = chosen(picker);
        assertEquals("VNP", station.getString("stationCode"));
        assertEquals("BJ", station.getString("cityCode"));
        String arrive = PreferencesFactory.getPreferences(RuntimeEnvironment.getApplication(), ParamKeys.SP_NAME)
                .getString(FlightConstants.KEY_SP_TRAIN_ARRIVE, "");
        assertNotNull(arrive);
        assertEquals("北京南", new JSONObject(arrive).getString("chooseName"));
    }
}
