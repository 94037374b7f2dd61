package cn.prilafen.trip.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.Arrays;

import backend.BackendStub;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.trip.car.bean.CarCityInfo;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.ui.ChoosePoiActivity;
import cn.prilafen.trip.car.ui.city.ChooseCityActivity;

import com.amap.api.services.core.PoiItem;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers the car home's first state opens for a result, started by the intents it sends: the
 * place picker lists the member's saved addresses (fetched when the car home opens) and returns the
 * picked place with its city; the city picker returns the picked city.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarPickTest {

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
        Constants.sCityList = null;
        stub.stop();
    }

    @Test
    public void thePlacePickerReturnsASavedAddressWithItsCity() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED);
        stub.ok(CarTestSupport.MEMBER_ADDRESS, "[{\"name\":\"公司\",\"address\":\"世纪大道100号\",\"lat\":\"31.23\",\"lng\":\"121.50\","
                + "\"cityName\":\"上海市\",\"cityCode\":\"021\"},{\"name\":\"家\",\"address\":\"没有坐标\"}]");
        CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> !CarStore.getMemberAddress().isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePoiActivity.class);
        intent.putExtra("choose_poi_type", 1);
        ChoosePoiActivity picker = Robolectric.buildActivity(ChoosePoiActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.car_choose_poi_lv_result);
        // the address without coordinates can't be driven to and is not offered
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list, 0, 0); // the row goes to the list's item listener

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PoiItem place = shadowOf(picker).getResultIntent().getParcelableExtra("poiitem_object");
        assertEquals("公司", place.getTitle());
        assertEquals("021", place.getCityCode());
        assertEquals(31.23, place.getLatLonPoint().getLatitude(), 1e-9);
    }

    @Test
    public void theCityPickerReturnsTheCityPickedFromTheSearch() throws Exception {
        Constants.sCityList = Arrays.asList(new CarCityInfo("010", "北京市", "39.90", "116.40"),
                new CarCityInfo("021", "上海市", "31.23", "121.47"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        intent.putExtra("cur_location", "{\"cityCode\":\"010\",\"cityName\":\"北京市\",\"lat\":\"39.90\",\"lng\":\"116.40\"}");
        ChooseCityActivity picker = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();

        ((android.widget.EditText) picker.findViewById(R.id.car_choose_city_et_search)).setText("上海");
        RecyclerView result = (RecyclerView) picker.findViewById(R.id.car_choose_city_rv_result);
        waitFor(() -> result.getAdapter().getItemCount() == 1 && result.getChildCount() == 1);
        HostTestSupport.tap(result, "上海市");

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CarCityInfo city = shadowOf(picker).getResultIntent().getParcelableExtra("city_search_object");
        assertEquals("021", city.getCityCode());
        assertEquals("31.23", city.getLat());
    }
}
