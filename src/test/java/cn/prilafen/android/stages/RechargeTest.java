package cn.prilafen.android.stages;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.adapter.DividerAdapter;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.order.SubmitOrderActivity;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.virtual.activity.RechargeCenterActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeEntActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeFuelActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeGameActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeListActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeMobileActivity;
import cn.prilafen.android.stages.virtual.activity.RechargePresentCardActivity;
import cn.prilafen.android.stages.virtual.activity.RechargeQQActivity;
import cn.prilafen.host.HostTestSupport;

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
 * Job 8: a recharge page from its route (QQ) lists the unit's amounts, fills the account from the
 * recharge history, and orders the chosen amount for that account on the confirm-order page. The
 * recharge centre's entries open their pages; the phone page asks for the amounts of the number typed
 * and orders one for that number; the fuel card page checks the card number by the backend's rule; the
 * gift card page orders the card chosen on its unit's page; the game page orders for the area and server
 * picked; the recharge list shows its hot and lettered units, each opening its page; the entertainment
 * page orders an amount of the type chosen.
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
        tap(page, "50个");
        assertTrue(submit.isEnabled());
        tapSubmit(page, PriceFormatter.formatPrice(49f));

        Intent order = nextStarted(SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<OrderBean> products = (List<OrderBean>) order.getSerializableExtra("product_info_list");
        assertEquals(502L, products.get(0).productId);
        assertEquals("QQ币50个", products.get(0).name);
        assertEquals("12345678", ((OrderVGoods) order.getSerializableExtra("virtual_info")).account);
        assertTrue(order.getBooleanExtra("is_virtual", false));
    }

    @Test
    public void theCentreOpensPhoneTopUpWhichOrdersForTheNumberTyped() throws Exception {
        stub.ok(api("virtual/recharge/center"), "{\"channelList\":[{\"title\":\"手机充值\",\"subtitle\":\"充话费\",\"imgUrl\":\"\","
                + "\"linkUrl\":\"prilafen://hybrid/page/stages/rechargePhone?parameters={\\\"firstCategoryId\\\":1}\"}]}");
        stub.ok(api("virtual/recharge/banner"), "{}");
        stub.ok(api("virtual/product/query"), "{\"productList\":[{\"productId\":601,\"unitId\":9,\"name\":\"话费100元\",\"faceValue\":\"100元\","
                + "\"salesPrice\":99.5,\"status\":4,\"spec\":\"\"}],\"server\":{\"serverInfoList\":[{\"area\":\"北京\",\"phoneNo\":\"13800001234\",\"operator\":\"移动\"}]}}");
        stub.ok(api("virtual/history/add"), "{}");
        RechargeCenterActivity centre = route("prilafen://hybrid/page/stages/rechargeCenter", RechargeCenterActivity.class);
        waitShows(centre, "手机充值");

        // the help entry opens the mall's help page
        StagesTestSupport.RouteRecorder routes = new StagesTestSupport.RouteRecorder();
        tap(centre, centre.getString(R.string.stages_help_center));
        assertTrue(routes.opened.get(0).getPath().endsWith("mall/help/center"));

        tap(centre, "手机充值");
        RechargeMobileActivity phone = StagesTestSupport.start(RechargeMobileActivity.class, nextStarted(RechargeMobileActivity.class));
        // the fare tab lists its amounts (its first reply and the banner are in) before the number is typed
        waitShows(phone, phone.getString(R.string.stages_recharge_fair_sale_price, PriceFormatter.formatPrice(99.5f)));
        ((TextView) phone.findViewById(R.id.number_et)).setText("13800001234");
        // the fare tab's reply for the number names its area and operator: no fare reply is left to come
        waitShows(phone, "北京移动（非本人号码）");

        tap(phone, "100元");
        tapSubmit(phone, PriceFormatter.formatPrice(99.5f));
        Intent order = nextStarted(SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<OrderBean> products = (List<OrderBean>) order.getSerializableExtra("product_info_list");
        assertEquals(601L, products.get(0).productId);
        assertEquals("13800001234", ((OrderVGoods) order.getSerializableExtra("virtual_info")).account);
    }

    @Test
    public void theCentreShowsTheAreasAfterOneWithoutASeeAllLink() throws Exception {
        stub.ok(api("virtual/recharge/center"), "{\"channelList\":[{\"title\":\"手机充值\",\"subtitle\":\"充话费\",\"imgUrl\":\"\",\"linkUrl\":\"\"}],"
                + "\"areaList\":[{\"areaName\":\"视频会员\",\"dataList\":[{\"title\":\"爱奇艺\",\"imgUrl\":\"\",\"linkUrl\":\"\"}]},"
                + "{\"areaName\":\"游戏充值\",\"areaAllLinkUrl\":\"prilafen://hybrid/page/stages/rechargeList?parameters={\\\"type\\\":1}\","
                + "\"dataList\":[{\"title\":\"王者荣耀\",\"imgUrl\":\"\",\"linkUrl\":\"\"}]}]}");
        stub.ok(api("virtual/recharge/banner"), "{}");
        RechargeCenterActivity centre = route("prilafen://hybrid/page/stages/rechargeCenter", RechargeCenterActivity.class);
        // the first area has no 查看全部; the one after it still shows its title and brands
        waitShows(centre, "视频会员", "爱奇艺", "游戏充值", "王者荣耀");
    }

    @Test
    public void fuelCardOrdersForACardNumberThatPassesTheBackendsRule() throws Exception {
        stub.ok(api("virtual/recharge/regular"), "{\"regularExpressions\":[{\"regularExpression\":\"^100011\\\\d{13}$\",\"displayValue\":\"中石化\"}]}");
        stub.ok(api("virtual/product/query"), "{\"productList\":[{\"productId\":701,\"name\":\"中石化加油卡100元\",\"faceValue\":\"100元\","
                + "\"salesPrice\":98,\"status\":4,\"spec\":\"\"}]}");
        stub.ok(api("virtual/history/add"), "{}");
        // the amounts are held back: the loading their ask opened closes when the rule's reply is in
        stub.hold(api("virtual/product/query"));
        RechargeFuelActivity page = route("prilafen://hybrid/page/stages/rechargeFuelCard?parameters={\"firstCategoryId\":3}",
                RechargeFuelActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        stub.release(api("virtual/product/query"));
        waitShows(page, "100元");
        final View submit = page.findViewById(R.id.submit);
        final TextView number = page.findViewById(R.id.fuel_number_et);
        number.setText("1000112345678");
        tap(page, "100元");
        assertFalse(submit.isEnabled());
        // a number the backend's rule takes names its card type
        number.setText("1000113300012345678");
        waitShows(page, "中石化");
        tap(page, "100元");
        assertTrue(submit.isEnabled());

        tapSubmit(page, PriceFormatter.format(98f));
        Intent order = nextStarted(SubmitOrderActivity.class);
        assertEquals("1000113300012345678", ((OrderVGoods) order.getSerializableExtra("virtual_info")).account);
        assertEquals(5, ((OrderVGoods) order.getSerializableExtra("virtual_info")).virtualType);
    }

    @Test
    public void pickingAFuelCardFromHistoryKeepsItThere() throws Exception {
        stub.ok(api("virtual/recharge/regular"), "{\"regularExpressions\":[{\"regularExpression\":\"^100011\\\\d{13}$\"}]}");
        stub.ok(api("virtual/product/query"), "{\"productList\":[]}");
        stub.ok(api("virtual/history/query"), "{\"list\":[{\"account\":\"1000113300012345678\"},{\"account\":\"1000113300087654321\"}]}");
        stub.ok(api("virtual/history/delete"), "{}");
        RechargeFuelActivity page = route("prilafen://hybrid/page/stages/rechargeFuelCard?parameters={\"firstCategoryId\":3}",
                RechargeFuelActivity.class);
        final TextView number = page.findViewById(R.id.fuel_number_et);
        waitFor(() -> "1000113300012345678".equals(number.getText().toString()));
        // a pick fills the number; a delete after it asks the server to drop only the deleted card
        number.setText("10001");
        waitShows(page, "1000113300087654321");
        tap(page, "1000113300087654321");
        number.setText("10001");
        waitShows(page, "×");
        tap(page, "×");
        waitFor(() -> stub.last(api("virtual/history/delete")) != null);
        assertEquals(1, stub.requests(api("virtual/history/delete")).size());
        assertEquals("1000113300012345678", sent(stub, api("virtual/history/delete")).getString("account"));
    }

    @Test
    public void giftCardOrdersTheCardChosenOnItsUnitsPage() throws Exception {
        stub.ok(api("virtual/product/query"), "{\"unitList\":[{\"unitId\":8,\"unitName\":\"京东E卡\",\"imgPath\":\"\"}],\"productList\":["
                + "{\"productId\":801,\"unitId\":8,\"name\":\"京东E卡200元\",\"faceValue\":\"200元\",\"salesPrice\":200,\"status\":4,\"spec\":\"\"}]}");
        RechargePresentCardActivity page = route("prilafen://hybrid/page/stages/rechargePresentCard?parameters={\"unitId\":8}",
                RechargePresentCardActivity.class);
        String card = "京东E卡200元  ¥" + cn.prilafen.android.stages.util.PriceFormatter.format(200f);
        waitShows(page, "京东E卡", card);
        tap(page, card);
        tapSubmit(page, PriceFormatter.format(200f));
        Intent order = nextStarted(SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<OrderBean> products = (List<OrderBean>) order.getSerializableExtra("product_info_list");
        assertEquals(801L, products.get(0).productId);
        assertEquals(4, ((OrderVGoods) order.getSerializableExtra("virtual_info")).virtualType);
    }

    @Test
    public void gameTopUpOrdersForTheAreaAndServerPicked() throws Exception {
        stub.ok(api("virtual/product/query"), "{\"unitList\":[{\"unitName\":\"英雄联盟\",\"imgPath\":\"\"}],\"productList\":["
                + "{\"productId\":901,\"name\":\"点券1000\",\"faceValue\":\"1000点\",\"salesPrice\":100,\"status\":4,\"spec\":\"\"}],"
                + "\"server\":{\"areaView\":true,\"serverView\":true,\"serverInfoList\":["
                + "{\"area\":\"A1\",\"displayArea\":\"电信一区\",\"server\":\"S1\",\"displayServer\":\"艾欧尼亚\"},"
                + "{\"area\":\"A2\",\"displayArea\":\"网通一区\",\"server\":\"S9\",\"displayServer\":\"黑色玫瑰\"}]}}");
        stub.ok(api("virtual/history/add"), "{}");
        RechargeGameActivity page = route("prilafen://hybrid/page/stages/rechargeGame?parameters={\"unitId\":6}", RechargeGameActivity.class);
        waitShows(page, "英雄联盟", "电信一区", "艾欧尼亚", "1000点");

        tap(page, "电信一区");
        android.widget.PopupWindow areas = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitShows(areas.getContentView(), "网通一区");
        tap(areas.getContentView(), "网通一区");
        waitShows(page, "网通一区", "黑色玫瑰");
        tap(page, "1000点");
        ((TextView) page.findViewById(R.id.game_account_et)).setText("gamer01");
        tapSubmit(page, PriceFormatter.format(100f));
        OrderVGoods account = (OrderVGoods) nextStarted(SubmitOrderActivity.class).getSerializableExtra("virtual_info");
        assertEquals("gamer01", account.account);
        assertEquals("A2", account.gameArea);
        assertEquals("S9", account.gameSrv);
    }

    @Test
    public void theRechargeListShowsItsHotAndAllUnitsAndOpensOne() throws Exception {
        stub.ok(api("virtual/recharge/list"), "{\"hotName\":\"热门\",\"listName\":\"全部\",\"hotList\":["
                + "{\"title\":\"王者荣耀\",\"imgUrl\":\"\",\"linkUrl\":\"\"},{\"title\":\"和平精英\",\"imgUrl\":\"\",\"linkUrl\":\"\"}],"
                + "\"unitList\":[{\"title\":\"阴阳师\",\"imgUrl\":\"\",\"pinyin\":\"yinyangshi\","
                + "\"linkUrl\":\"prilafen://hybrid/page/stages/rechargeGame?parameters={\\\"unitId\\\":6}\"},"
                + "{\"title\":\"原神\",\"imgUrl\":\"\",\"pinyin\":\"yuanshen\",\"linkUrl\":\"\"}]}");
        RechargeListActivity page = route("prilafen://hybrid/page/stages/rechargeList?parameters={\"type\":1,\"title\":\"游戏充值\",\"channelId\":3}",
                RechargeListActivity.class);
        waitShows(page, "热门", "王者荣耀", "和平精英", "全部", "阴阳师", "原神");
        assertEquals(3, sent(stub, api("virtual/recharge/list")).getInt("channelId"));
        // the lines under the list headings are drawn in their grey
        RecyclerView list = page.findViewById(R.id.recycler_view);
        int lines = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof DividerAdapter.DividerHolder) {
                assertEquals(page.getResources().getColor(R.color.gray_bbbbbb), ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
                lines++;
            }
        }
        assertTrue(lines > 0);

        tap(page, "阴阳师");
        assertEquals(6, nextStarted(RechargeGameActivity.class).getIntExtra("unitId", 0));
    }

    @Test
    public void entertainmentTopUpOrdersTheAmountOfTheTypeChosen() throws Exception {
        stub.ok(api("virtual/product/query"), "{\"unitList\":[{\"unitName\":\"爱奇艺\",\"imgPath\":\"\"}],\"productList\":["
                + "{\"productId\":1101,\"unitType\":\"月卡\",\"name\":\"爱奇艺1个月\",\"faceValue\":\"1个月\",\"salesPrice\":19.8,\"status\":4,\"spec\":\"\",\"selected\":true},"
                + "{\"productId\":1102,\"unitType\":\"月卡\",\"name\":\"爱奇艺3个月\",\"faceValue\":\"3个月\",\"salesPrice\":58,\"status\":4,\"spec\":\"\"},"
                + "{\"productId\":1103,\"unitType\":\"年卡\",\"name\":\"爱奇艺12个月\",\"faceValue\":\"12个月\",\"salesPrice\":198,\"status\":4,\"spec\":\"\"}]}");
        stub.ok(api("virtual/history/query"), "{\"list\":[{\"account\":\"13800001234\"},{\"account\":\"13900001234\"}]}");
        stub.ok(api("virtual/history/add"), "{}");
        RechargeEntActivity page = route("prilafen://hybrid/page/stages/rechargeEnt?parameters={\"unitId\":1000050,\"title\":\"视频会员\"}",
                RechargeEntActivity.class);
        waitShows(page, "爱奇艺", "月卡", "年卡", "1个月", "3个月", "13800001234");

        tap(page, "年卡");
        waitShows(page, "12个月");
        tap(page, "12个月");
        tapSubmit(page, PriceFormatter.format(198f));
        Intent order = nextStarted(SubmitOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<OrderBean> products = (List<OrderBean>) order.getSerializableExtra("product_info_list");
        assertEquals(1103L, products.get(0).productId);
        assertEquals("13800001234", ((OrderVGoods) order.getSerializableExtra("virtual_info")).account);
    }

    /** Taps the submit button by its words once an amount is chosen (立即充值 ¥price). */
    private static void tapSubmit(android.app.Activity page, String price) throws Exception {
        String text = page.getString(R.string.stages_recharge_immediately_with_amount, price);
        waitShows(page, text);
        tap(page, text);
    }
}
