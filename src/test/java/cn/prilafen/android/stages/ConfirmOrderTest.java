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
import cn.prilafen.android.cash.AppConfig2;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.start;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: the confirm-order page with a product list (here the recharge order its recharge pages
 * hand over) checks the stock, submits the order, opens the cashier through its route with the
 * order's ids, and a paid order leads to the success page.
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

        page.findViewById(R.id.iv_ad_bottom).performClick();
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
        AppConfig2.payCallBack.payResult(new PayResult());
        waitFor(() -> page.isFinishing());
        assertTrue(nextStarted(BFWebviewActivity.class).getStringExtra("h5_url").endsWith("/mall/pay/success?orderId=8801"));
    }
}
