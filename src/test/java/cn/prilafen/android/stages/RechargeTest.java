package cn.prilafen.android.stages;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeQQActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.find;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: a recharge page from its route (QQ) lists the unit's amounts, fills the account from the
 * recharge history, and orders the chosen amount for that account on the confirm-order page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RechargeTest {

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
    public void qqRechargeOrdersTheChosenAmountForTheAccount() throws Exception {
        stub.ok(api("virtual/product/query"), "{\"unitList\":[{\"unitName\":\"QQ币\",\"imgPath\":\"\"}],\"productList\":["
                + "{\"productId\":501,\"name\":\"QQ币10个\",\"faceValue\":\"10个\",\"salesPrice\":9.8,\"status\":4,\"spec\":\"\"},"
                + "{\"productId\":502,\"name\":\"QQ币50个\",\"faceValue\":\"50个\",\"salesPrice\":49,\"status\":4,\"spec\":\"\"}]}");
        stub.ok(api("virtual/history/query"), "{\"list\":[{\"account\":\"12345678\"}]}");
        stub.ok(api("virtual/history/add"), "{}");

        RechargeQQActivity page = route("prilafen://hybrid/page/stages/rechargeQQ?parameters="
                + "{\"unitId\":5,\"title\":\"QQ充值\"}", RechargeQQActivity.class);
        waitShows(page, "QQ币", "10个", "50个", "12345678");
        assertEquals(5, sent(stub, api("virtual/product/query")).getInt("unitId"));

        View submit = page.findViewById(R.id.submit);
        ((View) find(page.getWindow().getDecorView(), "50个").getParent()).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        Intent order = nextStarted(SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<OrderBean> products = (List<OrderBean>) order.getSerializableExtra("product_info_list");
        assertEquals(502L, products.get(0).productId);
        assertEquals("QQ币50个", products.get(0).name);
        assertEquals("12345678", ((OrderVGoods) order.getSerializableExtra("virtual_info")).account);
        assertTrue(order.getBooleanExtra("is_virtual", false));
    }
}
