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
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.merchant.MerchantHomeActivity;
import cn.prilafen.android.stages.merchant.MerchantSearchActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: the shop storefront from its route shows the shop, its sort tabs and its goods, follows the shop for a
 * signed-in user, and its search box opens the shop search for that shop; member picks from the
 * memberRights route show the channels and the first channel's picks.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    @Test
    public void storefrontShowsTheShopFollowsItAndSearchesIt() throws Exception {
        stub.ok(api("merchant/home"), "{\"merchantId\":\"M8\",\"merchantName\":\"数码旗舰店\",\"productSum\":12,\"fansNum\":300,"
                + "\"status\":1,\"isFavorite\":false,\"hotWordList\":[{\"hotKeyword\":\"耳机\",\"keyType\":1}]}");
        stub.ok(api("merchant/goods/search"), "{\"resultCount\":2,\"pageCount\":1,\"hitResult\":[{\"productId\":\"2001\","
                + "\"title\":\"华为 FreeBuds 4\",\"buyPrice\":\"899\",\"promotionLabelList\":[],\"labelList\":[],\"price\":899,\"saleable\":true},"
                + "{\"productId\":\"2004\",\"title\":\"华为 Watch GT\",\"buyPrice\":\"1299\",\"promotionLabelList\":[],\"labelList\":[],"
                + "\"price\":1299,\"saleable\":true}]}");
        stub.ok(api("merchant/category"), "{}");
        stub.ok(api("merchant/collect"), "{\"toast\":\"关注成功\"}");

        MerchantHomeActivity page = route("prilafen://hybrid/page/stages/merchantHome?parameters={\"merchantId\":\"M8\"}",
                MerchantHomeActivity.class);
        // the goods may arrive before the shop; the sort tabs stand above them
        waitShows(page, "数码旗舰店", "12件商品 | 300人关注", "收藏", "华为 FreeBuds 4", "华为 Watch GT",
                page.getString(R.string.stages_sort_recommend), page.getString(R.string.stages_sort_new),
                page.getString(R.string.stages_sort_hot), page.getString(R.string.stages_sort_price));
        assertEquals("M8", sent(stub, api("merchant/home")).getString("merchantId"));
        assertEquals("M8", sent(stub, api("merchant/goods/search")).getString("merchantId"));

        HostTestSupport.tap(page, page.getString(R.string.stages_collection));
        waitShows(page, "已收藏");
        assertEquals("M8", sent(stub, api("merchant/collect")).getString("merchantId"));

        HostTestSupport.tap(page, "耳机");
        Intent search = nextStarted(MerchantSearchActivity.class);
        assertEquals("M8", search.getStringExtra("merchantId"));

        // the back icon over the shop's head leaves the storefront
        HostTestSupport.tap(page.findViewById(R.id.back_icon));
        HostTestSupport.waitFor(() -> page.isFinishing());
    }

    @Test
    public void theNextPageOfGoodsComesBelowTheFirst() throws Exception {
        stub.ok(api("merchant/home"), "{\"merchantId\":\"M8\",\"merchantName\":\"数码旗舰店\",\"status\":1}");
        stub.ok(api("merchant/goods/search"), "{\"pageCount\":2,\"hitResult\":[{\"productId\":\"2001\",\"title\":\"华为 FreeBuds 4\","
                + "\"buyPrice\":\"899\",\"promotionLabelList\":[],\"labelList\":[],\"price\":899,\"saleable\":true}]}");
        stub.ok(api("merchant/category"), "{}");
        MerchantHomeActivity page = route("prilafen://hybrid/page/stages/merchantHome?parameters={\"merchantId\":\"M8\"}",
                MerchantHomeActivity.class);
        waitShows(page, "数码旗舰店", "华为 FreeBuds 4");
        stub.ok(api("merchant/goods/search"), "{\"pageCount\":2,\"hitResult\":[{\"productId\":\"2004\",\"title\":\"华为 Watch GT\","
                + "\"buyPrice\":\"1299\",\"promotionLabelList\":[],\"labelList\":[],\"price\":1299,\"saleable\":true}]}");
        // scrolling to the end of the list asks for page 2
        ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.recycler_view)).smoothScrollBy(0, 1);
        waitShows(page, "华为 Watch GT", "华为 FreeBuds 4");
        assertEquals(2, sent(stub, api("merchant/goods/search")).getInt("pageIndex"));
    }

    @Test
    public void anImageGroupAfterAnEmptyOneShowsItsImages() throws Exception {
        stub.ok(api("merchant/home"), "{\"merchantId\":\"M8\",\"merchantName\":\"数码旗舰店\",\"status\":1,\"imgList\":[{\"imgInfo\":[]},"
                + "{\"imgInfo\":[{\"imgUrl\":\"\",\"linkUrl\":\"exampleapp://shop/ad\",\"imgWidth\":750,\"imgHeight\":375}]}]}");
        stub.ok(api("merchant/goods/search"), "{}");
        stub.ok(api("merchant/category"), "{}");
        MerchantHomeActivity page = route("prilafen://hybrid/page/stages/merchantHome?parameters={\"merchantId\":\"M8\"}",
                MerchantHomeActivity.class);
        waitShows(page, "数码旗舰店");
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        HostTestSupport.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.img) != null);
        StagesTestSupport.RouteRecorder routes = new StagesTestSupport.RouteRecorder();
        HostTestSupport.tap(list.getChildAt(0));
        assertEquals("exampleapp://shop/ad", routes.opened.get(0).toString());
    }

    @Test
    public void memberPicksShowTheChannelsAndTheFirstChannelsGoods() throws Exception {
        stub.ok("/shop-web/member/tab", "{\"channelList\":[{\"channelId\":1,\"channelName\":\"精选\"},{\"channelId\":2,\"channelName\":\"数码\"}]}");
        stub.ok("/shop-web/member/selection", "{\"productList\":[{\"title\":\"会员专享 AirPods\",\"price\":\"999\",\"originPrice\":\"1299\",\"imgUrl\":\"\",\"linkUrl\":\"\"}]}");
        assertTrue(cn.prilafen.android.lib.base.router.UrlRouter.open(StagesTestSupport.caller(), "prilafen://hybrid/page/stages/memberRights"));
        // the page listens for logins until it is destroyed
        org.robolectric.android.controller.ActivityController<?> controller = org.robolectric.Robolectric.buildActivity(
                cn.prilafen.android.user.member.activity.StagesMemberPrivilegeActivity.class,
                nextStarted(cn.prilafen.android.user.member.activity.StagesMemberPrivilegeActivity.class)).setup();
        try {
            android.app.Activity page = (android.app.Activity) controller.get();
            waitShows(page, "精选", "数码");
            cn.prilafen.host.HostTestSupport.waitFor(() -> stub.last("/shop-web/member/selection") != null);
            assertEquals(1, sent(stub, "/shop-web/member/selection").getInt("channelId"));
            waitShows(page, "会员专享 AirPods");
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
