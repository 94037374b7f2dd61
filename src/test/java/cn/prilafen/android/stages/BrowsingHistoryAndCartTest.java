package cn.prilafen.android.stages;

import android.content.Intent;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.activity.HistoryActivity;
import cn.prilafen.android.stages.cart.StagesCartActivity;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.android.stages.util.ProductRecordUtil;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.config.PageRouter;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: browsing history (the products this device looked at, asked of the backend by id); job 5:
 * the cart (shopCart route, PageRouter's MALL_SHOP_CART) listing the signed-in user's goods and handing
 * the chosen ones (no login tip, a quantity stepper on each product), once the balance check passes, to
 * the confirm-order page; changing a quantity and
 * deleting the chosen goods in manage mode.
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
    @SuppressWarnings("unchecked")
    public void cartListsTheUsersGoodsAndOrdersThem() throws Exception {
        LoginFacade.setLoginState(true);
        stub.ok(api("cart/list"), "{\"list\":[{\"merchantId\":1,\"merchantName\":\"自营\",\"productList\":[{\"productId\":4001,"
                + "\"title\":\"小米手环 7\",\"num\":2,\"status\":1,\"stock\":10,\"salesPrice\":249,\"salesPriceStr\":\"249.00\"},"
                + "{\"productId\":4002,\"title\":\"小米手环 8\",\"num\":1,\"status\":1,\"stock\":10,\"salesPrice\":299,\"salesPriceStr\":\"299.00\"}]}]}");
        assertEquals("cn.prilafen.android.stages.cart.StagesCartActivity",
                PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.MALL_SHOP_CART.id));

        stub.ok(api("cart/balance"), "{\"normalProductList\":[{\"productId\":4001}],\"failProductList\":[],\"addressId\":5}");
        StagesCartActivity cart = route("prilafen://hybrid/page/stages/shopCart", StagesCartActivity.class);
        waitShows(cart, "自营", "小米手环 7", "小米手环 8");
        // signed in: no login tip; the quantity steppers stand in the product rows only
        assertFalse(StagesTestSupport.shows(cart, cart.getString(R.string.stages_cart_login_tip)));
        assertEquals(2, steppers(cart.findViewById(R.id.recycler_view)));

        // one product chosen by its tick box, which then shows it chosen; the balance check hands it to
        // the confirm-order page
        android.view.View tick = row(cart, "小米手环 7").findViewById(R.id.product_check);
        assertFalse(tick.isSelected());
        tap(tick);
        waitFor(() -> row(cart, "小米手环 7").findViewById(R.id.product_check).isSelected());
        assertFalse(row(cart, "小米手环 8").findViewById(R.id.product_check).isSelected());
        // the button counts the goods chosen
        String balance = cart.getString(R.string.stages_balance) + "(1)";
        waitShows(cart, balance);
        tap(cart, balance);
        final Intent[] order = new Intent[1];
        waitFor(() -> (order[0] = nextStarted(SubmitOrderActivity.class)) != null);
        org.json.JSONArray chosen = sent(stub, api("cart/balance")).getJSONArray("productList");
        assertEquals(1, chosen.length());
        assertEquals(4001, chosen.getJSONObject(0).getLong("productId"));
        assertEquals(4001L, ((List<OrderBean>) order[0].getSerializableExtra("product_info_list")).get(0).productId);
        assertEquals(5L, order[0].getLongExtra("addressId", 0));

        // the title bar's back icon leaves the cart
        tap(cart.findViewById(R.id.back_icon));
        waitFor(() -> cart.isFinishing());
    }

    /** The cart list's row that shows this text. */
    private static android.view.View row(StagesCartActivity cart, String text) {
        android.view.View view = StagesTestSupport.find(cart.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    @Test
    public void cartChangesAQuantityAndDeletesTheChosenGoods() throws Exception {
        LoginFacade.setLoginState(true);
        stub.ok(api("cart/list"), "{\"list\":[{\"merchantId\":1,\"merchantName\":\"自营\",\"productList\":[{\"productId\":4001,\"supplierId\":3,"
                + "\"title\":\"小米手环 7\",\"num\":2,\"status\":1,\"stock\":10,\"canAdd\":1,\"salesPrice\":249,\"salesPriceStr\":\"249.00\"}]}]}");
        stub.ok(api("cart/update"), "{\"productId\":4001,\"productNum\":3,\"canAdd\":1}");
        stub.ok(api("cart/delete"), "{}");
        StagesCartActivity cart = route("prilafen://hybrid/page/stages/shopCart", StagesCartActivity.class);
        waitShows(cart, "小米手环 7", "2");

        tap((android.view.View) StagesTestSupport.find(cart.getWindow().getDecorView(), "小米手环 7").getParent(), "+");
        waitFor(() -> stub.last(api("cart/update")) != null);
        assertEquals(4001, sent(stub, api("cart/update")).getLong("productId"));
        assertEquals(3, sent(stub, api("cart/update")).getInt("productNum"));
        waitShows(cart, "3");

        // manage mode: choose all, delete
        tap(cart, cart.getString(R.string.stages_manage));
        waitShows(cart, cart.getString(R.string.stages_cart_delete));
        tap(cart, cart.getString(R.string.stages_cart_select_all));
        tap(cart, cart.getString(R.string.stages_cart_delete));
        waitFor(() -> stub.last(api("cart/delete")) != null);
        assertEquals("4001", sent(stub, api("cart/delete")).getJSONArray("productList").getString(0));
        waitFor(() -> !StagesTestSupport.shows(cart, "小米手环 7"));
    }

    /**
     * Manage mode left open while the user goes away: coming back reloads the cart in its normal mode,
     * where choosing all takes only the goods that can be bought, and manage mode opens again.
     */
    @Test
    public void aCartReloadedInManageModeIsBackInNormalMode() throws Exception {
        LoginFacade.setLoginState(true);
        stub.ok(api("cart/list"), "{\"list\":[{\"merchantId\":1,\"merchantName\":\"自营\",\"productList\":[{\"productId\":4001,"
                + "\"title\":\"小米手环 7\",\"num\":1,\"status\":1,\"stock\":10,\"salesPrice\":249,\"salesPriceStr\":\"249.00\"},"
                + "{\"productId\":4003,\"title\":\"小米手环 6\",\"num\":1,\"status\":1,\"stock\":0,\"salesPrice\":199,\"salesPriceStr\":\"199.00\"}]}]}");
        stub.ok(api("cart/balance"), "{\"normalProductList\":[{\"productId\":4001}],\"failProductList\":[],\"addressId\":5}");
        assertTrue(cn.prilafen.android.lib.base.router.UrlRouter.open(StagesTestSupport.caller(), "prilafen://hybrid/page/stages/shopCart"));
        org.robolectric.android.controller.ActivityController<StagesCartActivity> page =
                org.robolectric.Robolectric.buildActivity(StagesCartActivity.class, nextStarted(StagesCartActivity.class)).setup();
        StagesCartActivity cart = page.get();
        waitShows(cart, "小米手环 7", "小米手环 6");
        tap(cart, cart.getString(R.string.stages_manage));
        waitShows(cart, cart.getString(R.string.stages_cart_delete));

        // away to another page and back: the cart is asked for again
        page.pause().stop();
        page.restart().resume();
        waitFor(() -> stub.requests(api("cart/list")).size() == 2);
        waitShows(cart, cart.getString(R.string.stages_manage));

        tap(cart, cart.getString(R.string.stages_cart_select_all));
        String balance = cart.getString(R.string.stages_balance) + "(1)";
        waitShows(cart, balance);
        tap(cart, balance);
        waitFor(() -> stub.last(api("cart/balance")) != null);
        org.json.JSONArray chosen = sent(stub, api("cart/balance")).getJSONArray("productList");
        assertEquals(1, chosen.length());
        assertEquals(4001, chosen.getJSONObject(0).getLong("productId"));

        tap(cart, cart.getString(R.string.stages_manage));
        waitShows(cart, cart.getString(R.string.stages_cart_delete));
    }

    /** The quantity steppers ("+") shown under a view. */
    private static int steppers(android.view.View view) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return 0;
        }
        int count = view instanceof android.widget.TextView && "+".equals(((android.widget.TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                count += steppers(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
