package cn.prilafen.android.stages;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.activity.HistoryActivity;
import cn.prilafen.android.stages.cart.StagesCartActivity;
import cn.prilafen.android.stages.util.ProductRecordUtil;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.config.PageRouter;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static org.junit.Assert.assertEquals;

/**
 * Job 4: browsing history (the products this device looked at, asked of the backend by id); job 5:
 * the cart (shopCart route, PageRouter's MALL_SHOP_CART) listing the signed-in user's goods.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowsingHistoryAndCartTest {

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
        LoginFacade.setLoginState(false);
    }

    @Test
    public void historyShowsTheProductsLookedAt() throws Exception {
        ProductRecordUtil.record(RuntimeEnvironment.getApplication(), "3001");
        stub.ok(api("product/browseHistory"), "{\"productList\":[{\"productId\":\"3001\",\"title\":\"戴森吹风机\","
                + "\"buyPrice\":\"2990\",\"price\":2990,\"saleable\":true}]}");

        HistoryActivity page = route("prilafen://hybrid/page/stages/browserHistory", HistoryActivity.class);
        waitShows(page, "戴森吹风机");
        assertEquals("3001", sent(stub, api("product/browseHistory")).getJSONArray("productIds").getString(0));
    }

    @Test
    public void cartListsTheUsersGoods() throws Exception {
        LoginFacade.setLoginState(true);
        stub.ok(api("cart/list"), "{\"list\":[{\"merchantId\":1,\"merchantName\":\"自营\",\"productList\":[{\"productId\":4001,"
                + "\"title\":\"小米手环 7\",\"num\":2,\"status\":1,\"stock\":10,\"salesPrice\":249,\"salesPriceStr\":\"249.00\"}]}]}");
        assertEquals("cn.prilafen.android.stages.cart.StagesCartActivity",
                PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.MALL_SHOP_CART.id));

        StagesCartActivity cart = route("prilafen://hybrid/page/stages/shopCart", StagesCartActivity.class);
        waitShows(cart, "小米手环 7");
    }
}
