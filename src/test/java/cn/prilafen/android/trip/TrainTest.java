package cn.prilafen.android.trip;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.BackendStub;
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.activity.origin.train.NativeChoosePassengerActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainCalendarActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainDetailActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainListActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainOrderDetailActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainPassengerListActivity;
import cn.prilafen.android.trip.activity.origin.train.preorder.NativeTrainReserveActivity_Java;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.view.calendarview.SimpleMonthView;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trains: the list from the home's search route, sorted and moved to another day through the
 * calendar; a train's seats and the booking page with a passenger handed back, ordering to the
 * order's detail; an order paid through the cashier and a ticket returned.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrainTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok("/trip/member/status", "{\"memberFlag\":\"2\",\"certifiedFlag\":\"2\"}");
    }

    @After
    public void tearDown() {
        stub.stop();
        LoginFacade.setLoggedIn(false);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static String train(String code, String start, String arrive, String seats) {
        return "{\"trainCode\":\"" + code + "\",\"trainType\":\"0\",\"fromStationName\":\"上海虹桥\",\"fromStationCode\":\"AOH\","
                + "\"toStationName\":\"北京南\",\"toStationCode\":\"VNP\",\"startTime\":\"" + start + "\",\"arriveTime\":\"" + arrive + "\","
                + "\"runTime\":\"04:30\",\"runTimeMinute\":\"270\",\"arriveDays\":\"0\",\"trainStartDate\":\"" + day(2) + "\","
                + "\"seatsInfo\":[" + seats + "]}";
    }

    private static String seat(String type, String name, String price, String num) {
        return "{\"seatType\":\"" + type + "\",\"seatTypeName\":\"" + name + "\",\"supplierId\":\"S1\",\"resourceId\":\"R" + type
                + "\",\"seatPrice\":\"" + price + "\",\"seatNum\":\"" + num + "\"}";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSearchedListSortsByPriceMovesToTheCalendarsDayAndOpensATrain() throws Exception {
        stub.ok("/trip/train/list", "{\"trainList\":[" + train("K3", "06:00", "20:00", seat("1", "硬座", "600", "5")) + ","
                + train("G1", "07:00", "11:30", seat("O", "二等座", "553", "20")) + ","
                + train("D2", "09:00", "15:00", seat("O", "二等座", "309", "8")) + "]}");
        String search = "{\"departName\":\"上海\",\"arriveName\":\"北京\",\"fromStation\":\"AOH\",\"toStation\":\"VNP\",\"trainDate\":\""
                + day(2) + "\",\"highType\":\"0\",\"startDate\":\"" + day(0) + "\",\"endDate\":\"" + day(29) + "\"}";
        // the home's search opens the list this way
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_TRAIN_LIST, search, null));
        Intent started = nextStarted(NativeTrainListActivity.class);
        assertNotNull(started);
        final NativeTrainListActivity list = Robolectric.buildActivity(NativeTrainListActivity.class, started).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_train);
        // an authenticated member sees no membership row
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && rows.getChildCount() >= 2);
        assertEquals(day(2), new JSONObject(stub.last("/trip/train/list").body).getJSONObject("bizParams").getString("trainDate"));
        assertEquals("K3", text(rows.getChildAt(0), R.id.item_trainlist_tv_trainCode));

        HostTestSupport.tap(list, "价格");
        waitFor(() -> "D2".equals(text(rows.getChildAt(0), R.id.item_trainlist_tv_trainCode)));
        assertEquals("¥309", text(rows.getChildAt(0), R.id.item_trainlist_tv_price));
        assertEquals("G1", text(rows.getChildAt(1), R.id.item_trainlist_tv_trainCode));

        HostTestSupport.tap(list, "日历");
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NativeTrainCalendarActivity.class.getName(), picker.intent.getComponent().getClassName());
        NativeTrainCalendarActivity calendar = Robolectric.buildActivity(NativeTrainCalendarActivity.class, picker.intent).setup().get();
        ViewGroup months = (ViewGroup) calendar.findViewById(R.id.dpv_calendar);
        View dayView = dayView(months, day(3));
        assertNotNull(dayView);
        // the month runs across the screen, a seventh of it a day
        assertEquals(months.getWidth(), ((View) dayView.getParent().getParent()).getWidth());
        assertTrue(dayView.getWidth() >= months.getWidth() / 7 - 1);
        HostTestSupport.tap(dayView);
        assertTrue(calendar.isFinishing());
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        waitFor(() -> stub.requests("/trip/train/list").size() == 2);
        assertEquals(day(3), new JSONObject(stub.last("/trip/train/list").body).getJSONObject("bizParams").getString("trainDate"));

        // the new day's list is shown once its reply brings back the bottom bar the date change hid
        waitFor(() -> list.findViewById(R.id.train_list_bottom_layout).getVisibility() == View.VISIBLE && rows.getChildCount() >= 2);
        HostTestSupport.tap(rows.getChildAt(0), "D2");
        Intent detail = nextStarted(NativeTrainDetailActivity.class);
        JSONObject param = new JSONObject(detail.getStringExtra(ParamKeys.ORDER_RESERVE_PARAM));
        assertEquals("D2", param.getString("trainCode"));
        assertEquals("AOH", param.getString("fromStation"));
    }

    @Test
    public void aNonMembersListShowsTheServedMemberRowAndOpensItsLink() throws Exception {
        final NativeTrainListActivity list = openNonMembersList("{\"desc\":\"开通黑金会员，火车票每张立减10元\",\"btnDesc\":\"去开通\","
                + "\"stepUrl\":\"prilafen://hybrid/page/trip/web?url=https%3A%2F%2Fm.example%2Fmember\"}");
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_train);
        // the member row above the two trains shows the served text once the banner reply is in
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && rows.getChildCount() >= 3
                && rows.getChildAt(0).isShown() && text(rows.getChildAt(0), R.id.user_guide_tv_desc).startsWith("开通黑金会员，火车票每张立减10元"));

        HostTestSupport.tap(list, "去开通");
        Intent web = nextStarted(TripH5MainTabActivity.class);
        assertNotNull(web);
        assertEquals("https://m.example/member", web.getStringExtra("h5_url"));
    }

    @Test
    public void aNonMembersListWithNoServedBannerTextStartsWithItsFirstTrain() throws Exception {
        final NativeTrainListActivity list = openNonMembersList("{}");
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_train);
        waitFor(() -> stub.last("/trip/member/status") != null && stub.last("/trip/member/bannerStep") != null
                && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && rows.getChildCount() >= 2);
        HostTestSupport.advance(100);
        // the two trains and no blank band above them
        assertEquals("G1", text(rows.getChildAt(0), R.id.item_trainlist_tv_trainCode));
        assertEquals(0, rows.getChildAt(0).getTop());
    }

    @Test
    public void anOpenListGivenAnotherSearchLoadsThatSearchsDay() throws Exception {
        stub.ok("/trip/train/list", "{\"trainList\":[" + train("G1", "07:00", "11:30", seat("O", "二等座", "553", "20")) + "]}");
        String search = "{\"departName\":\"上海\",\"arriveName\":\"北京\",\"fromStation\":\"AOH\",\"toStation\":\"VNP\",\"trainDate\":\"%s\","
                + "\"highType\":\"0\",\"startDate\":\"" + day(0) + "\",\"endDate\":\"" + day(29) + "\"}";
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_TRAIN_LIST, String.format(search, day(2)), null));
        ActivityController<NativeTrainListActivity> list = Robolectric.buildActivity(NativeTrainListActivity.class,
                nextStarted(NativeTrainListActivity.class)).setup();
        waitFor(() -> stub.requests("/trip/train/list").size() == 1);
        // the same list is brought back with the search for another day
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_TRAIN_LIST, String.format(search, day(3)), null));
        list.newIntent(nextStarted(NativeTrainListActivity.class));
        waitFor(() -> stub.requests("/trip/train/list").size() == 2);
        assertEquals(day(3), new JSONObject(stub.last("/trip/train/list").body).getJSONObject("bizParams").getString("trainDate"));
    }

    @Test
    public void aSearchAnsweredWithNoTrainListShowsNoTrains() throws Exception {
        stub.ok("/trip/train/list", "{}");
        String search = "{\"departName\":\"上海\",\"arriveName\":\"北京\",\"fromStation\":\"AOH\",\"toStation\":\"VNP\",\"trainDate\":\""
                + day(2) + "\",\"highType\":\"0\",\"startDate\":\"" + day(0) + "\",\"endDate\":\"" + day(29) + "\"}";
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_TRAIN_LIST, search, null));
        final NativeTrainListActivity list = Robolectric.buildActivity(NativeTrainListActivity.class,
                nextStarted(NativeTrainListActivity.class)).setup().get();
        waitFor(() -> HostTestSupport.shownText(list.getWindow().getDecorView(), "暂无车次") != null);
    }

    /** A non-member's list of two trains, opened by its route, with this banner reply. */
    private NativeTrainListActivity openNonMembersList(String bannerReply) {
        stub.ok("/trip/member/status", "{\"memberFlag\":\"1\"}");
        stub.ok("/trip/member/bannerStep", bannerReply);
        stub.ok("/trip/train/list", "{\"trainList\":[" + train("G1", "07:00", "11:30", seat("O", "二等座", "553", "20")) + ","
                + train("D2", "09:00", "15:00", seat("O", "二等座", "309", "8")) + "]}");
        String search = "{\"departName\":\"上海\",\"arriveName\":\"北京\",\"fromStation\":\"AOH\",\"toStation\":\"VNP\",\"trainDate\":\""
                + day(2) + "\",\"highType\":\"0\",\"startDate\":\"" + day(0) + "\",\"endDate\":\"" + day(29) + "\"}";
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_TRAIN_LIST, search, null));
        return Robolectric.buildActivity(NativeTrainListActivity.class,
                nextStarted(NativeTrainListActivity.class)).setup().get();
    }

    @Test
    public void aRebookingCalendarAcrossTheYearEndOffersItsJanuaryDays() throws Exception {
        // a rebooking opens the calendar with the ticket's bounds and no subtitle
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_SELECT_DATE.getUrl(),
                "{\"departDate\":\"2030-12-25\",\"minDate\":\"2030-12-20\",\"maxDate\":\"2031-01-18\"}"));
        NativeTrainCalendarActivity calendar = Robolectric.buildActivity(NativeTrainCalendarActivity.class,
                nextStarted(NativeTrainCalendarActivity.class)).setup().get();
        assertNotNull(dayView((ViewGroup) calendar.findViewById(R.id.dpv_calendar), "2031-01-10"));
    }

    /** The day's cell in the month that holds it. */
    private static View dayView(ViewGroup months, String date) throws Exception {
        Calendar target = Calendar.getInstance();
        target.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        String month = target.get(Calendar.YEAR) + "年" + (target.get(Calendar.MONTH) + 1) + "月";
        String dayText = String.valueOf(target.get(Calendar.DAY_OF_MONTH));
        for (int position = 0; position < 2; position++) {
            ((RecyclerView) months).scrollToPosition(position);
            HostTestSupport.advance(100);
            for (int i = 0; i < months.getChildCount(); i++) {
                View found = findMonth(months.getChildAt(i), month, dayText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findMonth(View view, String month, String dayText) {
        if (view instanceof SimpleMonthView) {
            SimpleMonthView monthView = (SimpleMonthView) view;
            if (!month.equals(monthView.getMonth())) {
                return null;
            }
            for (int w = 0; w < monthView.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) monthView.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    TextView cell = (TextView) week.getChildAt(d);
                    if (dayText.equals(cell.getText().toString()) && cell.hasOnClickListeners()) {
                        return cell;
                    }
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findMonth(((ViewGroup) view).getChildAt(i), month, dayText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTrainsSeatIsBookedForAHandedBackPassengerAndTheOrderOpens() throws Exception {
        // the member benefit settings the trip pages keep in their preferences
        PreferencesFactory.getPreferences(RuntimeEnvironment.getApplication(), ParamKeys.SP_NAME)
                .putString("memberConfig", "{\"memberBenefitSwitch\":false,\"decreaseAmount\":10}");
        stub.ok("/trip/train/detail", "{\"trainList\":[" + train("G1", "07:00", "11:30",
                seat("O", "二等座", "553", "20") + "," + seat("M", "一等座", "933", "0")) + "]}");
        stub.ok("/trip/train/stopList", "{\"stations\":[{\"stationName\":\"北京南\",\"stationNo\":2,\"arriveTime\":\"11:30\"},"
                + "{\"stationName\":\"上海虹桥\",\"stationNo\":1,\"startTime\":\"07:00\"}]}");
        stub.ok("/trip/member/config", "{\"trianCfg\":{\"memberCfg\":{\"memberBenefitSwitch\":false,\"decreaseAmount\":10}}}");
        stub.ok("/trip/coupon/canUse", "{}");
        stub.ok("/trip/train/12306Status", "[]");
        stub.ok("/trip/train/createOrder", "{\"trainOrderId\":\"2001\"}");
        LoginFacade.setLoggedIn(true);
        LoginFacade.savePhoneNumber("13800000000");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), NativeTrainDetailActivity.class);
        open.putExtra(ParamKeys.ORDER_RESERVE_PARAM, "{\"departName\":\"上海虹桥\",\"arriveName\":\"北京南\",\"fromStation\":\"AOH\","
                + "\"toStation\":\"VNP\",\"trainCode\":\"G1\",\"trainDate\":\"" + day(2) + "\"}");
        NativeTrainDetailActivity detail = Robolectric.buildActivity(NativeTrainDetailActivity.class, open).setup().get();
        final RecyclerView seats = (RecyclerView) detail.findViewById(R.id.rv_traindetail);
        waitFor(() -> seats.getChildCount() == 2 && stub.last("/trip/train/stopList") != null);
        assertEquals("G1", text(detail.getWindow().getDecorView(), R.id.trainDetail_tv_trainNum));
        assertEquals("S1", new JSONObject(stub.last("/trip/train/stopList").body).getJSONObject("bizParams").getString("supplierId"));
        View second = null;
        for (int i = 0; i < seats.getChildCount(); i++) {
            if ("二等座".equals(text(seats.getChildAt(i), R.id.item_traindetail_tv_seat_type))) {
                second = seats.getChildAt(i);
            }
        }
        assertEquals("20张", text(second, R.id.item_traindetail_tv_seat_num));

        HostTestSupport.tap(second, "预订");
        Intent reserveIntent = nextStarted(NativeTrainReserveActivity_Java.class);
        assertNotNull(reserveIntent);
        final NativeTrainReserveActivity_Java reserve = Robolectric.buildActivity(NativeTrainReserveActivity_Java.class, reserveIntent).setup().get();
        waitFor(() -> stub.last("/trip/member/config") != null && stub.last("/trip/train/12306Status") != null);
        HostTestSupport.advance(100);

        HostTestSupport.tap(reserve, "添加乘车人");
        ShadowActivity.IntentForResult passengers = shadowOf(reserve).getNextStartedActivityForResult();
        assertEquals(NativeTrainPassengerListActivity.class.getName(), passengers.intent.getComponent().getClassName());
        assertEquals("20", new JSONObject(passengers.intent.getStringExtra(ParamKeys.PARAMS)).getString("restSeatCount"));
        String chosen = "[{\"id\":\"11\",\"name\":\"张三\",\"passportType\":1,\"passportNumber\":\"310101199001011234\"}]";
        shadowOf(reserve).receiveResult(passengers.intent, Activity.RESULT_OK,
                new Intent().putExtra(ParamKeys.PARAMS, Base64.encodeToString(chosen.getBytes("UTF-8"), Base64.DEFAULT)));
        assertEquals("已添加1人", text(reserve.getWindow().getDecorView(), R.id.flightreserve_text_passenger));
        assertEquals("553", text(reserve.getWindow().getDecorView(), R.id.trainreserve_tv_price));

        HostTestSupport.advance(100);
        HostTestSupport.tap(reserve, "立即预订");
        waitFor(() -> stub.last("/trip/train/createOrder") != null);
        JSONObject order = new JSONObject(stub.last("/trip/train/createOrder").body).getJSONObject("bizParams");
        assertEquals(553, order.getDouble("totalPrice"), 0.001);
        assertEquals("13800000000", order.getString("contactPhone"));
        assertEquals("张三", order.getJSONArray("passengerList").getJSONObject(0).getString("name"));
        assertEquals("RO", order.getJSONArray("tripList").getJSONObject(0).getString("resourceId"));
        Intent[] orderDetail = new Intent[1];
        waitFor(() -> (orderDetail[0] = nextStarted(NativeTrainOrderDetailActivity.class)) != null);
        assertEquals("2001", new JSONObject(orderDetail[0].getStringExtra(ParamKeys.KEY_PARAMETERS)).getString("orderId"));
    }

    @Test
    public void aMembersSavingLeavesThePriceAndTheOrderOnceTheMemberNoLongerTravels() throws Exception {
        // an authenticated member, the benefit counting only when the member travels
        stub.ok("/trip/member/status", "{\"memberFlag\":\"2\",\"certifiedFlag\":\"2\",\"name\":\"张三\"}");
        final NativeTrainReserveActivity_Java reserve = openReserve(
                "{\"memberBenefitSwitch\":true,\"includeMemberThemself\":true,\"decreaseAmount\":10,\"fareThreshold\":0}");
        View root = reserve.getWindow().getDecorView();
        // the member banner tells the saving is for the member's own trip
        waitFor(() -> text(root, R.id.user_guide_tv_desc).startsWith("本人出行"));

        handBack(reserve, "[{\"id\":\"11\",\"name\":\"张三\",\"passportType\":1,\"passportNumber\":\"310101199001011234\"}]");
        assertEquals("543", text(root, R.id.trainreserve_tv_price));
        assertEquals(View.VISIBLE, reserve.findViewById(R.id.trainreserve_text_priceinfo).getVisibility());

        // the seat goes to 李四 instead of the member
        handBack(reserve, "[{\"id\":\"12\",\"name\":\"李四\",\"passportType\":1,\"passportNumber\":\"310101199202021234\"}]");
        assertEquals("553", text(root, R.id.trainreserve_tv_price));
        assertEquals(View.GONE, reserve.findViewById(R.id.trainreserve_text_priceinfo).getVisibility());

        HostTestSupport.advance(100);
        HostTestSupport.tap(reserve, "立即预订");
        waitFor(() -> stub.last("/trip/train/createOrder") != null);
        JSONObject order = new JSONObject(stub.last("/trip/train/createOrder").body).getJSONObject("bizParams");
        assertEquals(553, order.getDouble("totalPrice"), 0.001);
        assertEquals(0, order.getInt("useMemberBenefit"));
        assertEquals("李四", order.getJSONArray("passengerList").getJSONObject(0).getString("name"));
    }

    /**
     * The booking page of G1's second class, opened from the train's seats as a logged-in user, with
     * these member settings.
     */
    private NativeTrainReserveActivity_Java openReserve(String memberConfig) throws Exception {
        PreferencesFactory.getPreferences(RuntimeEnvironment.getApplication(), ParamKeys.SP_NAME).putString("memberConfig", memberConfig);
        stub.ok("/trip/member/config", "{\"trianCfg\":{\"memberCfg\":" + memberConfig + "}}");
        stub.ok("/trip/train/detail", "{\"trainList\":[" + train("G1", "07:00", "11:30", seat("O", "二等座", "553", "20")) + "]}");
        stub.ok("/trip/train/stopList", "{\"stations\":[{\"stationName\":\"北京南\",\"stationNo\":2,\"arriveTime\":\"11:30\"},"
                + "{\"stationName\":\"上海虹桥\",\"stationNo\":1,\"startTime\":\"07:00\"}]}");
        stub.ok("/trip/coupon/canUse", "{}");
        stub.ok("/trip/train/12306Status", "[]");
        stub.ok("/trip/train/createOrder", "{\"trainOrderId\":\"2001\"}");
        LoginFacade.setLoggedIn(true);
        LoginFacade.savePhoneNumber("13800000000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NativeTrainDetailActivity.class);
        open.putExtra(ParamKeys.ORDER_RESERVE_PARAM, "{\"departName\":\"上海虹桥\",\"arriveName\":\"北京南\",\"fromStation\":\"AOH\","
                + "\"toStation\":\"VNP\",\"trainCode\":\"G1\",\"trainDate\":\"" + day(2) + "\"}");
        NativeTrainDetailActivity detail = Robolectric.buildActivity(NativeTrainDetailActivity.class, open).setup().get();
        final RecyclerView seats = (RecyclerView) detail.findViewById(R.id.rv_traindetail);
        waitFor(() -> seats.getChildCount() == 1);
        HostTestSupport.tap(seats.getChildAt(0), "预订");
        final int statusAsked = stub.requests("/trip/member/status").size();
        NativeTrainReserveActivity_Java reserve = Robolectric.buildActivity(NativeTrainReserveActivity_Java.class,
                nextStarted(NativeTrainReserveActivity_Java.class)).setup().get();
        waitFor(() -> stub.last("/trip/member/config") != null && stub.requests("/trip/member/status").size() > statusAsked
                && stub.last("/trip/train/12306Status") != null);
        HostTestSupport.advance(100);
        return reserve;
    }

    /** Picks these passengers in the passenger list the booking page opens and hands them back. */
    private static void handBack(NativeTrainReserveActivity_Java reserve, String chosen) throws Exception {
        HostTestSupport.tap(reserve, "添加乘车人");
        ShadowActivity.IntentForResult passengers = shadowOf(reserve).getNextStartedActivityForResult();
        assertEquals(NativeTrainPassengerListActivity.class.getName(), passengers.intent.getComponent().getClassName());
        shadowOf(reserve).receiveResult(passengers.intent, Activity.RESULT_OK,
                new Intent().putExtra(ParamKeys.PARAMS, Base64.encodeToString(chosen.getBytes("UTF-8"), Base64.DEFAULT)));
        HostTestSupport.advance(100);
    }

    private static String order(int status) {
        return "{\"trainOrderId\":\"2001\",\"status\":" + status + ",\"releaseSecond\":900,\"travelDate\":\"" + day(2) + " 07:00:00\","
                + "\"memberInfo\":{\"memberId\":\"M1\",\"memberPhone\":\"13800000000\"},"
                + "\"priceDetails\":{\"sumOrderPriceDetail\":{\"sumOrderPrice\":553},\"waitPayRefundDetail\":{\"prePayOrderId\":\"3001\"}},"
                + "\"effectiveBizOrders\":[{\"orderNumber\":\"E123\",\"supplierId\":1,\"trainInfo\":{\"trainNo\":\"G1\","
                + "\"departStationName\":\"上海虹桥\",\"arriveStationName\":\"北京南\",\"departTime\":\"" + day(2) + " 07:00:00\","
                + "\"arriveTime\":\"" + day(2) + " 11:30:00\",\"runTime\":270,\"trainType\":0},"
                + "\"tickets\":[{\"ticketId\":\"TK1\",\"passengerName\":\"张三\",\"certificateType\":1,\"certificateNo\":\"310101********1234\","
                + "\"seatName\":\"二等座\",\"seatInfo\":\"05车12A\",\"ticketPrice\":553,\"status\":1}]}]}";
    }

    private NativeTrainOrderDetailActivity openOrder(int status) throws Exception {
        stub.ok("/trip/train/orderDetail", order(status));
        // the booking page opens the order this way
        UrlRouter.open(RuntimeEnvironment.getApplication(), UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_ORDER_DETAIL.getUrl(),
                "{\"orderId\":\"2001\"}"));
        Intent started = nextStarted(NativeTrainOrderDetailActivity.class);
        assertNotNull(started);
        final NativeTrainOrderDetailActivity page = Robolectric.buildActivity(NativeTrainOrderDetailActivity.class, started).setup().get();
        final ViewGroup passengers = (ViewGroup) page.findViewById(R.id.train_order_ll_passenger_container);
        waitFor(() -> passengers.getChildCount() == 1);
        assertEquals("2001", new JSONObject(stub.last("/trip/train/orderDetail").body).getJSONObject("bizParams").getString("trainOrderId"));
        assertEquals("G1", text(page.getWindow().getDecorView(), R.id.include_trainOrder_header_tv_train_no));
        assertEquals("张三", text(passengers.getChildAt(0), R.id.item_train_passenger_tv_name));
        return page;
    }

    @Test
    public void aWaitingOrderIsPaidThroughTheCashierWithTheTrainBusinessId() throws Exception {
        NativeTrainOrderDetailActivity page = openOrder(4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_train_order_waitpay).getVisibility());

        HostTestSupport.tap(page, "去支付");
        // waiting also lets ButterKnife's click guard open again for the tests after this one
        final Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = nextStarted(PaySdkActivity.class)) != null);
        BfPaySdkConfig config = cashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals(1016, config.parameter.bizId);
        assertEquals("3001", config.parameter.prePayOrderId);
        assertEquals("2001", config.parameter.bizOrderId);
    }

    @Test
    public void anOrderPaidWhileWaitingStaysShownAsPaidPastThePayTime() throws Exception {
        NativeTrainOrderDetailActivity page = openOrder(4);
        HostTestSupport.tap(page, "去支付");
        waitFor(() -> nextStarted(PaySdkActivity.class) != null);
        // the cashier reports the payment and the order reloads as paid
        stub.ok("/trip/train/orderDetail", order(7));
        PayResult paid = new PayResult();
        paid.status = 0;
        AppConfig.payCallBack.payResult(paid);
        waitFor(() -> page.findViewById(R.id.train_orderDetail_include_success).getVisibility() == View.VISIBLE);
        // the 900 seconds the order had to be paid in run out
        HostTestSupport.advance(901 * 1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.train_orderDetail_include_success).getVisibility());
    }

    @Test
    public void aTicketOfAPaidOrderIsReturnedAndTheOrderReloads() throws Exception {
        stub.ok("/trip/train/returnPassengers", "{\"memberId\":\"M1\",\"trainOrderId\":\"2001\",\"passengers\":["
                + "{\"ticketId\":\"TK1\",\"passengerName\":\"张三\",\"seatInfo\":\"05车12A\",\"ticketPrice\":553,\"canReturn\":true}]}");
        stub.ok("/trip/train/returnMoney", "{\"passengersName\":\"张三\",\"offlineCharge\":27.5,\"offlineServiceCharge\":0}");
        stub.ok("/trip/train/returnTicket", "{}");
        NativeTrainOrderDetailActivity page = openOrder(7);
        assertEquals(View.VISIBLE, page.findViewById(R.id.train_orderDetail_include_success).getVisibility());

        HostTestSupport.tap(page, "退票");
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(NativeChoosePassengerActivity.class.getName(), choose.intent.getComponent().getClassName());
        final NativeChoosePassengerActivity chooser = Robolectric.buildActivity(NativeChoosePassengerActivity.class, choose.intent).setup().get();
        final RecyclerView rows = (RecyclerView) chooser.findViewById(R.id.trip_choose_passenger_list);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("2001", new JSONObject(stub.last("/trip/train/returnPassengers").body).getJSONObject("bizParams").getString("trainOrderId"));

        HostTestSupport.tap(rows.getChildAt(0).findViewById(R.id.trip_item_passenger_select_cb));
        HostTestSupport.tap(chooser, "确定");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bm_tv_dialog_msg) != null);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("张三 退票手续费¥27.5，服务费¥0", text(confirm.getWindow().getDecorView(), R.id.bm_tv_dialog_msg));
        HostTestSupport.tap(chooser, "确认退票");
        waitFor(chooser::isFinishing);
        assertEquals("TK1", new JSONObject(stub.last("/trip/train/returnTicket").body).getJSONObject("bizParams")
                .getJSONArray("passengers").getJSONObject(0).getString("ticketId"));

        shadowOf(page).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(() -> stub.requests("/trip/train/orderDetail").size() == 2);
    }

    @Test
    public void aReturnGoesForThePassengersWhoseFeesWereShown() throws Exception {
        stub.ok("/trip/train/returnPassengers", "{\"memberId\":\"M1\",\"trainOrderId\":\"2001\",\"passengers\":["
                + "{\"ticketId\":\"TK1\",\"passengerName\":\"张三\",\"seatInfo\":\"05车12A\",\"ticketPrice\":553,\"canReturn\":true},"
                + "{\"ticketId\":\"TK2\",\"passengerName\":\"李四\",\"seatInfo\":\"05车12B\",\"ticketPrice\":553,\"canReturn\":true}]}");
        stub.ok("/trip/train/returnMoney", "{\"passengersName\":\"张三\",\"offlineCharge\":27.5,\"offlineServiceCharge\":0}");
        stub.ok("/trip/train/returnTicket", "{}");
        NativeTrainOrderDetailActivity page = openOrder(7);
        HostTestSupport.tap(page, "退票");
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        final NativeChoosePassengerActivity chooser = Robolectric.buildActivity(NativeChoosePassengerActivity.class, choose.intent).setup().get();
        final RecyclerView rows = (RecyclerView) chooser.findViewById(R.id.trip_choose_passenger_list);
        waitFor(() -> rows.getChildCount() == 2);

        // 张三's fees are asked for; while they load, the user backs out of the loading and ticks 李四 too
        stub.hold("/trip/train/returnMoney");
        HostTestSupport.tap(rows.getChildAt(0).findViewById(R.id.trip_item_passenger_select_cb));
        HostTestSupport.tap(chooser, "确定");
        waitFor(() -> stub.last("/trip/train/returnMoney") != null && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        HostTestSupport.tap(rows.getChildAt(1).findViewById(R.id.trip_item_passenger_select_cb));
        stub.release("/trip/train/returnMoney");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bm_tv_dialog_msg) != null);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("张三 退票手续费¥27.5，服务费¥0", text(confirm.getWindow().getDecorView(), R.id.bm_tv_dialog_msg));

        // the return confirmed goes for the passenger whose fees were shown
        HostTestSupport.tap(chooser, "确认退票");
        waitFor(chooser::isFinishing);
        JSONArray returned = new JSONObject(stub.last("/trip/train/returnTicket").body).getJSONObject("bizParams").getJSONArray("passengers");
        assertEquals(1, returned.length());
        assertEquals("TK1", returned.getJSONObject(0).getString("ticketId"));
    }
}
