package cn.prilafen.android.trip;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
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
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.StatusBarUtils;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightListActivity;
import cn.prilafen.android.trip.activity.origin.home.NativeTrafficHomeActivity;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The traffic home opened by its route: banners, notice, special fares and hot destinations from the
 * backend, the tab the route asks for, and a flight search from a search history entry.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrafficHomeTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok("/trip/home/banners", "{\"trafficHomeTopBanner\":[{\"apptype\":\"0,1\",\"picUrl\":\"https://img.example/b1.png\","
                + "\"forwardUrlApp\":\"prilafen://hybrid/page/trip/flight/list\",\"picOrder\":2},"
                + "{\"apptype\":\"0,1\",\"picUrl\":\"https://img.example/b0.png\",\"picOrder\":1},"
                + "{\"apptype\":\"2\",\"picUrl\":\"https://img.example/ios.png\",\"picOrder\":3}],"
                + "\"trafficHomeMoreProducts\":[{\"apptype\":\"1\",\"description\":\"酒店\",\"forwardUrlApp\":\"prilafen://hybrid/page/trip/web?url=https%3A%2F%2Fh.example\"}]}");
        stub.ok("/trip/home/notice", "{\"flight\":[],\"train\":[{\"noticeTitle\":\"春运购票提醒\",\"noticeContent\":\"提前购票\"}]}");
        stub.ok("/trip/home/flashSaleFlight", "[{\"depCity\":\"SHA\",\"depCityName\":\"上海\",\"arrCity\":\"PEK\",\"arrCityName\":\"北京\","
                + "\"depDate\":\"2030-01-02\",\"price\":\"399\"}]");
        stub.ok("/trip/home/hotFlight", "[{\"depCity\":\"SHA\",\"depCityName\":\"上海\",\"arrCity\":\"SZX\",\"arrCityName\":\"深圳\",\"price\":\"520\"},"
                + "{\"depCity\":\"SHA\",\"depCityName\":\"上海\",\"arrCity\":\"CTU\",\"arrCityName\":\"成都\",\"price\":\"610\"}]");
        stub.ok("/trip/home/firstOrderCoupons", "{\"couponList\":[]}");
        stub.ok("/trip/member/status", "{\"memberFlag\":\"1\"}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void theRouteOpensTheHomeOnTheTrainTabWithItsBannersNoticeAndFares() throws Exception {
        UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/trip/home?parameters={\"type\":\"train\"}");
        Intent started = nextStarted(NativeTrafficHomeActivity.class);
        assertNotNull(started);
        final NativeTrafficHomeActivity home = Robolectric.buildActivity(NativeTrafficHomeActivity.class, started).setup().get();

        assertEquals(R.id.traffic_home_rb_train, ((RadioGroup) home.findViewById(R.id.traffic_home_radioGroup)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.traffic_home_include_train_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.traffic_home_include_flight_layout).getVisibility());
        assertEquals("火车票", ((TextView) home.findViewById(R.id.traffic_home_title_tv_title)).getText().toString());

        final android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) home.findViewById(R.id.traffic_home_banner);
        final RecyclerView hot = (RecyclerView) home.findViewById(R.id.include_recyclerView_current_hot);
        final RecyclerView products = (RecyclerView) home.findViewById(R.id.include_recyclerView_more_products);
        waitFor(() -> banner.getAdapter() != null && hot.getAdapter() != null && products.getAdapter() != null
                && home.findViewById(R.id.traffic_home_train_notice_rootView).getVisibility() == View.VISIBLE);
        // the iOS-only banner is dropped
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.traffic_home_flight_notice_rootView).getVisibility());

        // one title bar, the page's own: no base title frame above it, and its 返回 closes the page
        assertNull(home.findViewById(BaseResources.ResourceIds.lib_layout_header));
        // the page draws under the translucent status bar; its own bar's 返回 sits below it
        int statusBar = StatusBarUtils.getStatusBarHeight(home);
        assertTrue(statusBar > 0);
        int[] at = new int[2];
        home.findViewById(R.id.traffic_home_title_iv_back).getLocationInWindow(at);
        assertTrue(at[1] >= statusBar);
        HostTestSupport.tap(home, "返回");
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSearchHistoryEntryTappedBeforeChoosingCitiesSearchesItsRoute() throws Exception {
        PreferencesFactory.getPreferences(RuntimeEnvironment.getApplication(), ParamKeys.PREF_NAME).putString(GlobalConstant.SP_KEY_FLIGHT_SEARCH_HISTORY,
                "[{\"departCity\":\"SHA\",\"departCityName\":\"上海\",\"arriveCity\":\"BJS\",\"arriveCityName\":\"北京\",\"departDate\":\"2030-03-01\"}]");
        UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/trip/home?parameters={\"type\":\"flight\"}");
        final NativeTrafficHomeActivity home = Robolectric.buildActivity(NativeTrafficHomeActivity.class,
                nextStarted(NativeTrafficHomeActivity.class)).setup().get();
        waitFor(() -> HostTestSupport.shownText(home.getWindow().getDecorView(), "上海-北京") != null);

        HostTestSupport.tap(home, "上海-北京");
        HostTestSupport.tap(home, "搜索机票");
        Intent list = nextStarted(NativeFlightListActivity.class);
        assertNotNull(list);
        JSONObject search = new JSONObject(list.getStringExtra(ParamKeys.INTENT_EXTRA_PARAMS));
        assertEquals("SHA", search.getString("departCity"));
        assertEquals("BJS", search.getString("arriveCity"));
    }
}
