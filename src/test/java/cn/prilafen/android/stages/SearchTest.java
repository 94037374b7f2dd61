package cn.prilafen.android.stages;

import android.content.Intent;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.stages.activity.search.GoodsListActivity;
import cn.prilafen.android.stages.activity.search.SearchActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.start;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the search page (searchProducts route, as the host home opens it) hands the keyword to the
 * goods list, which asks the backend for that keyword and shows the hits under its sort tabs; a shop's product list
 * (merchantProductList route) asks for that shop's goods.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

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

    @Test
    public void searchingTheHintOpensTheGoodsListWithItsHits() throws Exception {
        stub.ok(api("product/hotSearch"), "[{\"key\":\"耳机\",\"light\":false}]");
        stub.ok(api("product/search"), "{\"resultCount\":2,\"pageCount\":1,\"hitResult\":[{\"productId\":\"2001\","
                + "\"title\":\"华为 FreeBuds 4\",\"buyPrice\":\"899\",\"promotionLabelList\":[],\"labelList\":[],\"price\":899,\"saleable\":true},"
                + "{\"productId\":\"2004\",\"title\":\"华为 Watch GT\",\"buyPrice\":\"1299\",\"promotionLabelList\":[],\"labelList\":[],"
                + "\"price\":1299,\"saleable\":true}]}");

        SearchActivity search = route("prilafen://hybrid/page/stages/searchProducts?parameters={\"hint_keyword\":\"手机\"}",
                SearchActivity.class);
        waitShows(search, "耳机");
        tap(search, "搜索");

        Intent list = nextStarted(GoodsListActivity.class);
        assertNotNull(list);
        assertEquals("手机", list.getStringExtra("keyword"));
        assertTrue(search.isFinishing());

        GoodsListActivity goods = start(GoodsListActivity.class, list);
        waitShows(goods, "华为 FreeBuds 4", "华为 Watch GT", "综合", goods.getString(R.string.stages_sort_sales),
                goods.getString(R.string.stages_sort_price), goods.getString(R.string.stages_sort_filter));
        assertEquals("手机", sent(stub, api("product/search")).getString("keyword"));
        assertEquals(1, sent(stub, api("product/search")).getInt("pageIndex"));
    }

    @Test
    public void theShopsProductListAsksForThatShopsGoods() throws Exception {
        stub.ok(api("product/search"), "{\"resultCount\":1,\"pageCount\":1,\"hitResult\":[{\"productId\":\"2002\","
                + "\"title\":\"店铺耳机\",\"buyPrice\":\"199\",\"promotionLabelList\":[],\"labelList\":[],\"price\":199,\"saleable\":true}]}");

        GoodsListActivity goods = route("prilafen://hybrid/page/stages/merchantProductList?parameters={\"merchantId\":\"M8\"}",
                GoodsListActivity.class);
        waitShows(goods, "店铺耳机");
        assertEquals("M8", sent(stub, api("product/search")).getString("merchantId"));
    }

    @Test
    public void theGoodsListLoadsItsNextPageWhenScrolledToItsEnd() throws Exception {
        stub.ok(api("product/search"), "{\"resultCount\":25,\"pageCount\":2,\"hitResult\":" + hits(1, 20) + "}");
        GoodsListActivity goods = route("prilafen://hybrid/page/stages/merchantProductList?parameters={\"merchantId\":\"M8\"}",
                GoodsListActivity.class);
        waitShows(goods, "店铺商品 1");
        stub.ok(api("product/search"), "{\"resultCount\":25,\"pageCount\":2,\"hitResult\":" + hits(21, 25) + "}");

        // the user swipes the list up until its end
        final android.view.View list = listOf(StagesTestSupport.find(goods.getWindow().getDecorView(), "店铺商品 1"));
        for (int i = 0; i < 40 && stub.requests(api("product/search")).size() < 2; i++) {
            StagesTestSupport.swipeUp(goods, list);
            HostTestSupport.advance(500);
        }
        waitFor(() -> stub.requests(api("product/search")).size() == 2);
        assertEquals(2, sent(stub, api("product/search")).getInt("pageIndex"));
        for (int i = 0; i < 10 && StagesTestSupport.find(goods.getWindow().getDecorView(), "店铺商品 25") == null; i++) {
            StagesTestSupport.swipeUp(goods, list);
            HostTestSupport.advance(500);
        }
        waitShows(goods, "店铺商品 25");
    }

    @Test
    public void aNewSearchsEntryWithoutALinkOpensNothingOnTap() throws Exception {
        StagesTestSupport.RouteRecorder routes = new StagesTestSupport.RouteRecorder();
        stub.ok(api("product/search"), "{\"resultCount\":1,\"pageCount\":1,\"specialSearch\":[{\"title\":\"耳机专区\","
                + "\"linkUrl\":\"shopapp://zone/1\"}],\"hitResult\":" + hits(1, 1) + "}");
        GoodsListActivity goods = route("prilafen://hybrid/page/stages/merchantProductList?parameters={\"merchantId\":\"M8\"}",
                GoodsListActivity.class);
        waitShows(goods, "耳机专区");

        // the shop's search page hands back another keyword, whose entry has no link
        stub.ok(api("product/search"), "{\"resultCount\":1,\"pageCount\":1,\"specialSearch\":[{\"title\":\"音箱专区\"}],"
                + "\"hitResult\":" + hits(2, 2) + "}");
        tap(goods.findViewById(R.id.tv_search));
        Intent toSearch = nextStarted(cn.prilafen.android.stages.merchant.MerchantSearchActivity.class);
        org.robolectric.Shadows.shadowOf(goods).receiveResult(toSearch, 0x111, new Intent().putExtra("keyword", "音箱"));
        waitShows(goods, "音箱专区", "店铺商品 2");
        tap(goods, "音箱专区");
        HostTestSupport.advance(500);
        assertTrue(routes.opened.toString(), routes.opened.isEmpty());
    }

    private static String hits(int from, int to) {
        StringBuilder out = new StringBuilder("[");
        for (int i = from; i <= to; i++) {
            out.append(i > from ? "," : "").append("{\"productId\":\"").append(5000 + i).append("\",\"title\":\"店铺商品 ").append(i)
                    .append("\",\"buyPrice\":\"99\",\"promotionLabelList\":[],\"labelList\":[],\"price\":99,\"saleable\":true}");
        }
        return out.append("]").toString();
    }

    /** The scrolling list that holds the view. */
    private static android.view.View listOf(android.view.View view) {
        while (!(view instanceof android.support.v7.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }
}
