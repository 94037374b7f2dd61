package cn.prilafen.android.financialmarketlib;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;

import java.lang.reflect.Field;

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
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.FilterDropDownDialog;
import cn.prilafen.android.financialmarketlib.view.activity.FmBorrowingActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmBrowseHistoryActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmCollectionActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoanListActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoginActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmMainActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmTestSupport.API;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.open;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.sent;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.shows;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.started;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.titled;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The marketplace: its home page, the category list, the borrowing filters, browse history and collection.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmMarketTest {

    static final String LOANS = "/app/product/v4/info";
    static final String LOAN_A = loan(11, "闪电贷", 0);
    static final String LOAN_B = loan(12, "安心借", 3);

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    static String loan(int id, String name, int status) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"logoPicUrl\":\"http://img.example/" + id + ".png\","
                + "\"loanMoneyLimit\":\"1000~5000\",\"interestRate\":\"0.05%\",\"loanTimeLimit\":\"30天\","
                + "\"applyCount\":\"120\",\"status\":" + status + ",\"unionLoginFlag\":1}";
    }

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private FmMainActivity home() throws Exception {
        return home(LOAN_B);
    }

    /** The home from its route, recommending these loans. */
    private FmMainActivity home(String recommended) throws Exception {
        stub.ok(API + "/app/page-info/v1/banner", "{\"banner\":[{\"picUrl\":\"http://img.example/b.png\"}],\"classify_icons\":["
                + icon("小额", "small") + "," + icon("大额", "big") + "," + icon("新品", "new") + "," + icon("极速", "fast") + "]}");
        stub.ok(API + "/app/product/v1/home-recommend", "{\"hot_loan\":[" + LOAN_A + "],\"recommend_loans\":[" + recommended + "]}");
        final FmMainActivity home = open(caller(), "bj://hybird/page/loanMarket/main", FmMainActivity.class);
        waitFor(() -> shows(home, "闪电贷") && shows(home, "安心借") && shows(home, "大额"));
        return home;
    }

    private static String icon(String name, String code) {
        return "{\"name\":\"" + name + "\",\"picUrl\":\"http://img.example/" + code + ".png\",\"type\":1,\"classifyCode\":\"" + code + "\"}";
    }

    @Test
    public void homeShowsIconsHotLoansAndRecommendations() throws Exception {
        FmMainActivity home = home();
        assertEquals(true, shows(home, "为您推荐"));
        assertEquals(true, shows(home, "人数已满"));
    }

    @Test
    public void loggedOutTapOnALoanNeedingTheMarketplaceLoginOpensTheLogin() throws Exception {
        FmMainActivity home = home(LOAN_B + "," + loan(13, "快贷", 0).replace("\"unionLoginFlag\":1", "\"unionLoginFlag\":3"));
        RecyclerView list = home.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> shows(home, "快贷"));

        tap(home, "快贷");
        FmLoginActivity login = started(home, FmLoginActivity.class);
        assertEquals(13, login.getIntent().getBundleExtra("bundle").getInt("productId"));
    }

    @Test
    public void categoryIconOpensItsListSortedAsChosen() throws Exception {
        FmMainActivity home = home();
        stub.ok(API + LOANS, "[" + loan(21, "小额快借", 0) + "]");

        tap(home, "小额");
        final FmLoanListActivity list = started(home, FmLoanListActivity.class);

        waitFor(() -> shows(list, "小额快借"));
        JSONObject request = sent(stub, LOANS);
        assertEquals("small", request.getString("classifyCode"));
        assertEquals("loan_default", request.getString("sortName"));

        tap(list, "额度最高");
        waitFor(() -> stub.requests(API + LOANS).size() == 2);
        assertEquals("loan_money", sent(stub, LOANS).getString("sortName"));
    }

    @Test
    public void borrowingFiltersNarrowTheList() throws Exception {
        stub.ok(API + "/app/product/v1/filter-config", "[{\"code\":\"amount\",\"name\":\"额度\",\"options\":["
                + "{\"code\":\"any\",\"name\":\"不限\",\"isSelected\":1},{\"code\":\"a5k\",\"name\":\"5千以上\",\"isSelected\":0}]}]");
        stub.ok(API + LOANS, "[" + LOAN_A + "]");
        final FmBorrowingActivity page = Robolectric.buildActivity(FmBorrowingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FmBorrowingActivity.class)).setup().get();
        waitFor(() -> shows(page, "闪电贷") && shows(page, "不限"));

        tap(page, "不限");
        ListView options = (ListView) FilterDropDownDialog.getInstance().getContentView();
        options.performItemClick(options.getChildAt(1), 1, 1); // rows go to the list's item listener

        waitFor(() -> {
            JSONArray filters = sent(stub, LOANS).optJSONArray("filterItems");
            return filters != null && filters.length() == 1
                    && "a5k".equals(filters.getJSONObject(0).getString("filterConfigOptionCode"));
        });
        assertEquals("amount", sent(stub, LOANS).getJSONArray("filterItems").getJSONObject(0).getString("filterConfigCode"));
    }

    @Test
    public void browseHistoryRouteShowsTheLoansSeenLately() throws Exception {
        stub.ok(API + "/app/product/visited/last3day", "[" + LOAN_A + "," + LOAN_B + "]");

        final FmBrowseHistoryActivity page = open(caller(), "bj://hybird/page/loanMarket/browseHistory", FmBrowseHistoryActivity.class);

        waitFor(() -> shows(page, "闪电贷") && shows(page, "安心借"));
        assertTrue(titled(page, "浏览"));
    }

    @Test
    public void collectionShowsTheCollectedLoansOrSaysThereAreNone() throws Exception {
        stub.ok(API + "/app/product/v1/mine-collect", "[" + LOAN_A + "," + LOAN_B + "]");
        final FmCollectionActivity page = Robolectric.buildActivity(FmCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FmCollectionActivity.class)).setup().get();
        waitFor(() -> shows(page, "闪电贷") && shows(page, "安心借"));
        assertTrue(titled(page, "收藏"));

        stub.ok(API + "/app/product/v1/mine-collect", "[]");
        final FmCollectionActivity again = Robolectric.buildActivity(FmCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FmCollectionActivity.class)).setup().get();
        waitFor(() -> shows(again, "你还没有收藏任何产品哦~"));
    }

    /** A finger pulls the list down from its top, as far as the page allows, and lets go. */
    private static void pullDown(FmCollectionActivity page, SwipeRefreshLayout layout) {
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float top = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int i = 1; i <= 10; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, top + i * 50, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, x, top + 500, 0));
    }

    @Test
    public void collectionPulledToRefreshStopsSpinningWhenTheReloadFails() throws Exception {
        stub.ok(API + "/app/product/v1/mine-collect", "[" + LOAN_A + "]");
        final FmCollectionActivity page = Robolectric.buildActivity(FmCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FmCollectionActivity.class)).setup().get();
        waitFor(() -> shows(page, "闪电贷"));
        // the page loads on create and on resume: let both replies land before the pull
        waitFor(() -> stub.requests(API + "/app/product/v1/mine-collect").stream().allMatch(r -> r.answered));
        Thread.sleep(300);
        HostTestSupport.advance(100);
        int loads = stub.requests(API + "/app/product/v1/mine-collect").size();

        stub.fail(API + "/app/product/v1/mine-collect", "500", "系统繁忙");
        stub.hold(API + "/app/product/v1/mine-collect");
        SwipeRefreshLayout refresh = page.findViewById(R.id.history_refresh_layout);
        pullDown(page, refresh);
        assertTrue(refresh.isRefreshing());
        // the layout calls its listener when the spinner's start animation ends, which Robolectric
        // does not run: call it as the layout does
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> stub.requests(API + "/app/product/v1/mine-collect").size() > loads);
        stub.release(API + "/app/product/v1/mine-collect");
        // the spinner stops once the failure comes back
        waitFor(() -> !refresh.isRefreshing());
    }
}
