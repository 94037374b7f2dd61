package cn.prilafen.android.stages;

import android.content.Intent;

import com.prilafen.app.ui.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import backend.BackendStub;
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.start;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: the confirm-order page with a product list (here the recharge order its recharge pages
 * hand over) checks the stock, submits the order, opens the cashier through its route with the
 * order's ids, and a paid order leads to the success page. A physical order takes the address the
 * user's address list hands back and the coupon chosen on the coupon page; a refused submit opens the
 * overseas real-name check or the member upsell.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConfirmOrderTest {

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
    public void aSubmittedOrderIsPaidThroughTheCashier() throws Exception {
        stub.ok(api("cart/balance"), "{\"normalProductList\":[{\"productId\":502}]}");
        stub.ok(api("order/submit"), "{\"bizId\":\"1001\",\"orderId\":8801,\"payOrderId\":9901}");
        stub.ok(api("cart/delete"), "{}");
        stub.ok("/cashier/pay/layout", "{\"cashierType\":1,\"cashierTitle\":\"确认付款\",\"orderInfo\":{\"amount\":\"49.00\"}}");

        OrderBean product = new OrderBean();
        product.productId = 502;
        product.name = "QQ币50个";
        product.salesPrice = 49;
        product.num = 1;
        product.loanable = true;
        ArrayList<OrderBean> list = new ArrayList<>();
        list.add(product);
        OrderVGoods account = new OrderVGoods();
        account.account = "12345678";
        account.virtualType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("product_info_list", list).putExtra("is_virtual", true).putExtra("virtual_info", account);
        final SubmitOrderActivity page = start(SubmitOrderActivity.class, intent);
        waitShows(page, "QQ币50个", "12345678");

        tap(page, "提交订单");
        final Intent[] toCashier = new Intent[1];
        waitFor(() -> (toCashier[0] = nextStarted(PaySdkActivity.class)) != null);
        JSONObject order = sent(stub, api("order/submit"));
        assertEquals(502, order.getJSONArray("sku").getJSONObject(0).getLong("skuId"));
        assertEquals("12345678", order.getJSONObject("vgoods").getString("account"));
        BfPaySdkConfig config = toCashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals("8801", config.parameter.bizOrderId);
        assertEquals("9901", config.parameter.prePayOrderId);

        final PaySdkActivity cashier = start(PaySdkActivity.class, toCashier[0]);
        waitFor(() -> cashier.isFinishing());
        AppConfig.payCallBack.payResult(new PayResult());
        waitFor(() -> page.isFinishing());
        assertTrue(nextStarted(BFWebviewActivity.class).getStringExtra("h5_url").endsWith("/mall/pay/success?orderId=8801"));
    }

    private static ArrayList<OrderBean> product(long id, String name) {
        OrderBean product = new OrderBean();
        product.productId = id;
        product.name = name;
        product.salesPrice = 199;
        product.num = 1;
        ArrayList<OrderBean> list = new ArrayList<>();
        list.add(product);
        return list;
    }

    /** The dialog fragment's view of this type that the page shows. */
    private static android.view.View dialog(SubmitOrderActivity page, Class<?> type) throws Exception {
        final android.support.v4.app.Fragment[] found = new android.support.v4.app.Fragment[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    @Test
    public void theChosenAddressAndCouponGoIntoTheOrder() throws Exception {
        stub.ok("/tnp/app/address/query", "{\"list\":[{\"id\":7,\"name\":\"张三\",\"mobile\":\"13800001234\",\"provinceCode\":110000,"
                + "\"provinceName\":\"北京市\",\"cityName\":\"北京市\",\"districtCode\":\"110105\",\"districtName\":\"朝阳区\",\"address\":\"望京街1号\",\"label\":\"家\"}],\"sum\":1}");
        stub.ok(api("cart/balance"), "{\"normalProductList\":[{\"productId\":503}]}");
        stub.ok(api("coupon/orderCoupons"), "{\"useableList\":[{\"ticketId\":\"T1\",\"rpName\":\"满100减10\",\"ticketType\":1,"
                + "\"availableTime\":\"2026-12-31\",\"discountValue\":\"10\",\"mutexTicketIds\":[]}],\"unuseableList\":[]}");
        stub.ok(api("coupon/tryUse"), "{\"result\":true,\"discountAmount\":10}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("product_info_list", product(503, "蓝牙耳机"));
        final SubmitOrderActivity page = start(SubmitOrderActivity.class, intent);
        waitShows(page, "蓝牙耳机");

        // no address yet: the address row asks for one
        tap(page, page.getString(R.string.stages_select_address));
        Intent toList = nextStarted(cn.prilafen.android.user.activity.AddressListActivity.class);
        cn.prilafen.android.user.activity.AddressListActivity list = start(cn.prilafen.android.user.activity.AddressListActivity.class, toList);
        final android.widget.ListView addresses = list.findViewById(R.id.lv_address_list);
        waitFor(() -> addresses.getCount() == 1);
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0); // the row goes to the list's item listener
        waitShows(page, "张三");
        // the page may have asked before the address was chosen: wait for the ask with its province
        waitFor(() -> stub.last(api("cart/balance")) != null && stub.last(api("cart/balance")).body.contains("\"province\":110000"));
        assertEquals(110000, sent(stub, api("cart/balance")).getInt("province"));

        // once the usable coupons are in, the coupon row names them and opens the coupon page with them
        waitShows(page, "1张可用");
        // the claimable-coupon label reads on its pill: its text is not the pill's fill
        android.widget.TextView label = page.findViewById(R.id.bm_tv_hint_installment);
        assertEquals("1张可用", label.getText().toString());
        assertNotEquals(((android.graphics.drawable.GradientDrawable) label.getBackground()).getColor().getDefaultColor(),
                label.getCurrentTextColor());
        assertTrue(HostTestSupport.showsPicture(page.findViewById(R.id.tv_price))); // the arrow beside it
        tap(page, "1张可用");
        Intent toCoupons = nextStarted(cn.prilafen.android.stages.order.OrderCouponActivity.class);
        assertEquals(1, ((java.util.List<?>) toCoupons.getSerializableExtra("validCouponList")).size());
        cn.prilafen.android.stages.order.OrderCouponActivity coupons = start(cn.prilafen.android.stages.order.OrderCouponActivity.class, toCoupons);
        waitShows(coupons, "满100减10");
        tap(coupons, "满100减10");
        tap(coupons, coupons.getString(R.string.stages_app_confirm));
        org.robolectric.shadows.ShadowActivity chosen = org.robolectric.Shadows.shadowOf(coupons);
        org.robolectric.Shadows.shadowOf(page).receiveResult(toCoupons, chosen.getResultCode(), chosen.getResultIntent());
        // the page may have asked with no coupon before: wait for the ask with the chosen one
        waitFor(() -> stub.last(api("coupon/tryUse")) != null && stub.last(api("coupon/tryUse")).body.contains("T1"));
        assertEquals("T1", sent(stub, api("coupon/tryUse")).getJSONArray("ticketIds").getString(0));
    }

    /**
     * Buy now on the detail page opens the confirm page, which takes the quantity limits from the
     * product's spec; a refused submit there opens the overseas real-name check, and the submit run
     * again with the name given offers membership.
     */
    @Test
    public void buyNowThenARefusedSubmitAsksForRealNameThenOffersMembership() throws Exception {
        String spec = "{\"productId\":\"1001\",\"status\":4,\"supplierSaleStatus\":1,\"stockStateId\":33,\"remainNum\":10,"
                + "\"limitBuyNum\":5,\"salesPrice\":5199,\"startSalesInfo\":{\"startSalesNum\":2,\"startSalesMessage\":\"2件起售\"}}";
        stub.ok(api("product/detail"), ProductDetailTest.DETAIL.replace("\"imgList\"", "\"attribute\":[],\"imgList\""));
        stub.ok(api("product/stock"), "{\"stockStateId\":33}");
        stub.ok(api("product/spec"), "{\"1001\":" + spec + ",\"1002\":" + spec.replace("1001", "1002") + "}");
        stub.ok(api("vip/queryVipInfo"), "{\"vip\":false}");
        stub.ok(api("address/list"), "{\"list\":[{\"id\":7,\"name\":\"张三\",\"mobile\":\"13800001234\",\"provinceCode\":110000,\"cityCode\":110100,"
                + "\"districtCode\":\"110105\",\"address\":\"望京街1号\"},{\"id\":8,\"name\":\"李四\",\"mobile\":\"13900001234\","
                + "\"provinceCode\":310000,\"cityCode\":310100,\"districtCode\":\"310101\",\"address\":\"南京路2号\"}]}");
        stub.ok(api("cart/balance"), "{\"normalProductList\":[{\"productId\":1001}]}");
        stub.fail(api("order/submit"), "100041", "海淘商品需实名认证");
        stub.ok(api("order/overseasAuth/add"), "{\"result\":1}");
        stub.ok(api("order/vipInfo"), "{\"vipFlag\":false,\"openButtonUrl\":\"https://h5.mall.example/vip\","
                + "\"openVipModelInfo\":{\"buttonText\":\"开通会员立省\"}}");
        StagesDetailActivity detail = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                StagesDetailActivity.class);
        waitShows(detail, "Apple iPhone 13 128G", detail.getString(R.string.stages_buy_immediately));
        tap(detail, detail.getString(R.string.stages_buy_immediately));
        waitShows(detail, detail.getString(R.string.stages_number));
        tap(detail, detail.getString(R.string.stages_app_confirm));
        final Intent[] toOrder = new Intent[1];
        waitFor(() -> (toOrder[0] = nextStarted(SubmitOrderActivity.class)) != null);
        final SubmitOrderActivity page = start(SubmitOrderActivity.class, toOrder[0]);
        // the product with its spec's start quantity, and the address the detail page had chosen
        waitShows(page, "Apple iPhone 13 128G", "2件起售", "张三");

        tap(page, "提交订单");
        android.view.View auth = dialog(page, cn.prilafen.android.stages.dialog.OverseasAuthDialog.class);
        waitFor(() -> StagesTestSupport.find(auth, "海淘商品需实名认证") != null);
        assertEquals(2, sent(stub, api("order/submit")).getJSONArray("sku").getJSONObject(0).getInt("num"));
        ((android.widget.EditText) auth.findViewById(R.id.et_user_name)).setText("张三");
        ((android.widget.EditText) auth.findViewById(R.id.et_user_id)).setText("110101199001011234");
        stub.fail(api("order/submit"), "100036", "会员专享");
        tap(auth, page.getString(R.string.stages_overseas_auth_submit));
        waitFor(() -> stub.last(api("order/overseasAuth/add")) != null);
        assertEquals("张三", sent(stub, api("order/overseasAuth/add")).getString("realName"));

        // the submit runs again with the name given, and a members-only refusal offers membership
        android.view.View member = dialog(page, cn.prilafen.android.stages.dialog.OrderMemberDialog.class);
        waitFor(() -> StagesTestSupport.find(member, "开通会员立省") != null);
        assertEquals(2, stub.requests(api("order/submit")).size());
        assertEquals("张三", sent(stub, api("order/submit")).getJSONObject("clearanceInfo").getString("realName"));

        // its close icon puts the offer away
        tap(member.findViewById(R.id.icon_close));
        waitFor(() -> !member.isShown());
    }
}
