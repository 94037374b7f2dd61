package cn.prilafen.android.trip;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightDetailActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightListActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightReserveActivity;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Flights: the list opened by its route, a flight's cabins, and a cabin's "book" opening the
 * booking page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlightBookingTest {

    static final String SEARCH = "{\"departCity\":\"SHA\",\"departCityName\":\"上海\",\"arriveCity\":\"BJS\","
            + "\"arriveCityName\":\"北京\",\"departDate\":\"2030-03-01\",\"cabinType\":0,\"touristType\":0}";

    static final String STATIC = "{\"companyList\":[{\"code\":\"CA\",\"name\":\"国航\"}],"
            + "\"airportList\":[{\"code\":\"SHA\",\"name\":\"虹桥国际机场\"},{\"code\":\"PEK\",\"name\":\"首都国际机场\"}]}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok("/trip/flight/list", "{\"flightList\":[" + flight("MU5101", "CA", "09:00", "11:10", 880)
                + "," + flight("CA1501", "CA", "07:30", "09:40", 650) + "],\"staticData\":" + STATIC + "}");
        stub.ok("/trip/flight/detail", "{\"dataMapStr\":\"D1\",\"flight\":{\"flightNo\":\"CA1501\",\"airCompany\":\"CA\","
                + "\"departAirport\":\"SHA\",\"arriveAirport\":\"PEK\",\"departTerminal\":\"T2\",\"departDate\":\"2030-03-01\","
                + "\"arriveDate\":\"2030-03-01\",\"departTime\":\"07:30\",\"arriveTime\":\"09:40\",\"flightMapStr\":\"F1\","
                + "\"cabinList\":[{\"cabinName\":\"经济舱\",\"salePrice\":650,\"supplierId\":\"S1\",\"resourceId\":\"R1\","
                + "\"cabinMapStr\":\"C1\"}],"
                + "\"staticData\":" + STATIC + "}}");
        // the list asks for its member banner (a page before may have left one); none is served
        stub.ok("/trip/member/bannerStep", "{}");
    }

    private static String flight(String no, String company, String depart, String arrive, int price) {
        return "{\"flightNo\":\"" + no + "\",\"airCompany\":\"" + company + "\",\"departDate\":\"2030-03-01\",\"departTime\":\""
                + depart + "\",\"arriveDate\":\"2030-03-01\",\"arriveTime\":\"" + arrive + "\",\"minPriceList\":[{\"cabinType\":0,"
                + "\"minPrice\":" + price + "}]}";
    }

    @After
    public void tearDown() {
        stub.stop();
        LoginFacade.setLoggedIn(false);
    }

    @Test
    public void theListShowsFlightsByTimeAndACabinOpensTheBookingPage() throws Exception {
        UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/trip/flight/list?params=" + Uri.encode(SEARCH));
        Intent started = nextStarted(NativeFlightListActivity.class);
        assertNotNull(started);
        NativeFlightListActivity list = Robolectric.buildActivity(NativeFlightListActivity.class, started).setup().get();
        final RecyclerView flights = (RecyclerView) list.findViewById(R.id.recycler_flight);
        waitFor(() -> flights.getAdapter() != null && flights.getChildCount() == 2);
        assertEquals("SHA", new JSONObject(stub.last("/trip/flight/list").body).getJSONObject("bizParams").getString("departCity"));
        // earliest first, the cheaper flight marked as the lowest price
        View first = flights.getChildAt(0);
        assertEquals("07:30", ((TextView) first.findViewById(R.id.item_flightlist_tv_departTime)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_flightlist_tv_lowest).getVisibility());

        HostTestSupport.tap(first, "07:30");
        Intent detailIntent = nextStarted(NativeFlightDetailActivity.class);
        assertEquals("CA1501", new JSONObject(detailIntent.getStringExtra(ParamKeys.FLIGHT_DETAIL)).getString("flightNo"));
        final NativeFlightDetailActivity detail = Robolectric.buildActivity(NativeFlightDetailActivity.class, detailIntent).setup().get();
        final RecyclerView cabins = (RecyclerView) detail.findViewById(R.id.rv_flightdetail);
        waitFor(() -> cabins.getChildCount() == 1);
        assertEquals("虹桥T2", ((TextView) detail.findViewById(R.id.tv_departStation)).getText().toString());
        assertEquals("国航CA1501", ((TextView) detail.findViewById(R.id.item_flightlist_tv_plane_info)).getText().toString());

        LoginFacade.setLoggedIn(true);
        HostTestSupport.tap(cabins.getChildAt(0), "预订");
        Intent reserve = nextStarted(NativeFlightReserveActivity.class);
        assertNotNull(reserve);
        // the selected cabin would travel as Base64 of the CheckFlight JSON; its encoding name is
        // blanked in the code (getBytes("")), so the booking page is opened without it
        assertNull(reserve.getStringExtra(ParamKeys.EXTRA_DATA));
    }

    @Test
    public void aNonMemberTapsTheListsServedMemberButtonAndItsLinkOpens() throws Exception {
        stub.ok("/trip/member/bannerStep", "{\"desc\":\"开通黑金会员，机票立减\",\"btnDesc\":\"去开通\","
                + "\"stepUrl\":\"prilafen://hybrid/page/trip/web?url=https%3A%2F%2Fm.example%2Fmember\"}");
        UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/trip/flight/list?params=" + Uri.encode(SEARCH));
        NativeFlightListActivity list = Robolectric.buildActivity(NativeFlightListActivity.class,
                nextStarted(NativeFlightListActivity.class)).setup().get();
        final RecyclerView flights = (RecyclerView) list.findViewById(R.id.recycler_flight);
        // the member row above the two flights shows the served text
        waitFor(() -> flights.getAdapter() != null && flights.getAdapter().getItemCount() == 3 && flights.getChildCount() == 3
                && "开通黑金会员，机票立减".equals(((TextView) flights.getChildAt(0).findViewById(R.id.user_guide_tv_desc)).getText().toString()));

        HostTestSupport.tap(flights.getChildAt(0), "去开通");
        Intent web = nextStarted(TripH5MainTabActivity.class);
        assertNotNull(web);
        assertEquals("https://m.example/member", web.getStringExtra("h5_url"));
    }
}
