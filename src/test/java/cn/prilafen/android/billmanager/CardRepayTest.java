package cn.prilafen.android.billmanager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.view.creditrepay.CouponsAvaliableBillListActivity;
import cn.prilafen.android.billmanager.view.creditrepay.CreditCardRepayActivity;
import cn.prilafen.android.billmanager.view.creditrepay.HomePageDebitCardListActivity;
import cn.prilafen.android.billmanager.view.creditrepay.RepayRecordListActivity;
import cn.prilafen.android.billmanager.view.creditrepay.RepaymentCardListActivity;
import cn.prilafen.android.billmanager.view.creditrepay.RepaymentResultActivity;
import cn.prilafen.android.billmanager.view.creditrepay.dialog.CouponsListPopDialog;
import cn.prilafen.android.billmanager.view.creditrepay.dialog.WalletPopDialog;
import cn.prilafen.android.billmanager.view.creditrepay.dialog.PayMethodDialog;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.android.billmanager.R;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.showsPicture;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Repaying a credit card: a bill card's quick repay through the pay methods, the card list the
 * repay routes open, the repay page of one card's bill, the order handed to the cashier, and the
 * repayment records.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardRepayTest {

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

    private static String card(long billId, String bank, String number) {
        return "{\"billId\":" + billId + ",\"creditId\":" + billId + ",\"billTypeId\":1,\"cardName\":\"" + bank + "\",\"cardNumber\":\"622588" + number
                + "\",\"hasBill\":true,\"isCurrentPeriod\":true,\"shouldPayAmount\":\"2500.00\",\"currentRepayment\":\"2500.00\","
                + "\"minPayment\":\"250.00\",\"paidAmount\":\"0\",\"balance\":\"8000\",\"repaymentFlag\":0,\"repaymentDay\":\"2030-12-20\"}";
    }

    @Test
    public void aBillCardsRepayOffersThePayMethodsAndTheDebitCardOpensItsBill() throws Exception {
        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[" + card(7, "招商银行", "1234") + "," + card(8, "工商银行", "5678") + "]}");
        stub.ok(PATH + "payPaymentMethodV2", "{\"hasDebitCard\":true,\"couponMoney\":\"5\",\"dnhCouponMoney\":\"8\"}");
        stub.ok(PATH + "payGoPageData", "{\"bankCardId\":32,\"bankName\":\"工商银行\",\"bankCardNumber\":\"5678\",\"userName\":\"张三\","
                + "\"isAuthenticated\":true,\"shouldPayAmount\":\"2500.00\",\"minPayment\":\"250.00\",\"chargeMoney\":\"0.00\",\"totalAmount\":\"2500.00\"}");
        assertTrue(UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/creditCardBillList"));
        final View list = Robolectric.buildActivity(BfBillListActivity.class, nextStarted(BfBillListActivity.class)).setup().get()
                .findViewById(android.R.id.content);
        waitFor(() -> showsText(list, "招商银行 **1234") && showsText(list, "工商银行 **5678"));

        View second = viewWithText(list, "工商银行 **5678");
        while (!(second instanceof SwipeLayout)) {
            second = (View) second.getParent();
        }
        tap(second, "马上还款");
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof PayMethodDialog && shown[0].isShowing());
        assertEquals(8, sent(stub, PATH + "payPaymentMethodV2").getLong("billId"));
        View methods = shown[0].getWindow().getDecorView();
        waitFor(() -> laidOut(methods, "储蓄卡还款"));
        assertEquals(list.getRootView().getWidth(), methods.getWidth());
        assertTrue(showsText(methods, "减5元") && showsText(methods, "息费减8元"));
        assertTrue(showsText(methods, "支付宝还款") && showsText(methods, "微信还款"));
        assertFalse(showsText(methods, "复制本期应还"));

        tap(methods, "储蓄卡还款");
        Intent toRepay = nextStarted(CreditCardRepayActivity.class);
        assertEquals("8", toRepay.getStringExtra("billId"));
        CreditCardRepayActivity repay = Robolectric.buildActivity(CreditCardRepayActivity.class, toRepay).setup().get();
        final TextView cardInfo = (TextView) repay.findViewById(R.id.bm_tv_card_info);
        waitFor(() -> "工商银行(5678) 张三".equals(cardInfo.getText().toString()));
    }

    @Test
    public void aBillCardsRepayByAlipayOrWechatShowsTheAmountsAndTheGuideAndComesBack() throws Exception {
        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[" + card(7, "招商银行", "1234") + "," + card(8, "工商银行", "5678") + "]}");
        stub.ok(PATH + "payPaymentMethodV2", "{\"hasDebitCard\":false}");
        assertTrue(UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/creditCardBillList"));
        BfBillListActivity page = Robolectric.buildActivity(BfBillListActivity.class, nextStarted(BfBillListActivity.class)).setup().get();
        final View list = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(list, "招商银行 **1234") && showsText(list, "工商银行 **5678"));
        View first = viewWithText(list, "招商银行 **1234");
        while (!(first instanceof SwipeLayout)) {
            first = (View) first.getParent();
        }
        tap(first, "马上还款");
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof PayMethodDialog && shown[0].isShowing());
        View dialog = shown[0].getWindow().getDecorView();
        waitFor(() -> laidOut(dialog, "支付宝还款"));
        assertEquals(page.getWindow().getDecorView().getWidth(), dialog.getWidth());
        assertTrue(showsPicture(shown[0].findViewById(R.id.iv_exit_repay_method)));

        tap(page, "支付宝还款");
        waitFor(() -> laidOut(dialog, "复制本期应还"));
        assertTrue(showsText(dialog, "2,500.00") && showsText(dialog, "250.00"));
        assertFalse(showsText(dialog, "微信还款"));
        tap(page, "复制本期应还");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("2500.00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(page, "去支付宝还款");
        waitFor(() -> laidOut(dialog, "返回"));
        final TextView go = (TextView) shown[0].findViewById(R.id.tv_go_wx_zfb);
        assertTrue(showsText(dialog, "支付宝还款") && go.isShown() && "去支付宝  >".equals(go.getText().toString().trim()));
        assertFalse(showsText(dialog, "复制本期应还"));
        assertTrue(showsPicture(shown[0].findViewById(R.id.iv_close)));
        tap(page, "返回");
        waitFor(() -> laidOut(dialog, "复制本期应还"));
        assertTrue(showsPicture(shown[0].findViewById(R.id.iv_back)));
        tap(shown[0].findViewById(R.id.iv_back));
        waitFor(() -> laidOut(dialog, "支付宝还款") && laidOut(dialog, "微信还款"));

        tap(page, "微信还款");
        waitFor(() -> laidOut(dialog, "去微信还款"));
        tap(page, "去微信还款");
        waitFor(() -> laidOut(dialog, "返回"));
        assertTrue(showsText(dialog, "微信还款") && go.isShown() && "去微信  >".equals(go.getText().toString().trim()));
        // WeChat is not on the phone: going on says so and the dialog stays
        tap(page, "去微信  >");
        assertEquals("您的手机暂未安装微信，请先安装", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(shown[0].isShowing());
    }

    @Test
    public void theCardListShowsTheCardsAndATapOpensTheRepayPage() throws Exception {
        stub.ok(PATH + "payCardListV2", "[{\"bankCardId\":31,\"bankName\":\"招商银行\",\"bankCardNumber\":\"6225880012341234\","
                + "\"isAuthenticated\":true}]");
        HomePageDebitCardListActivity list = Robolectric.buildActivity(HomePageDebitCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageDebitCardListActivity.class)).setup().get();
        final View root = list.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行") && showsText(root, "6225"));

        tap(list, "招商银行");
        assertNotNull(nextStarted(CreditCardRepayActivity.class));
    }

    @Test
    public void theCouponRouteListsTheBillsThatCanUseACoupon() throws Exception {
        stub.ok(PATH + "rewardCouponUserBillList", "{\"list\":[{\"billId\":8,\"cardIcon\":\"https://img.example/cmb.png\",\"cardName\":\"招商银行\",\"cardNumber\":\"1234\",\"userName\":\"张三\"}]}");
        assertTrue(UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/repaidCardList"));
        CouponsAvaliableBillListActivity page = Robolectric.buildActivity(CouponsAvaliableBillListActivity.class,
                nextStarted(CouponsAvaliableBillListActivity.class)).setup().get();
        final ListView bills = (ListView) page.findViewById(R.id.bm_lv_cards);
        waitFor(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1);
    }

    /** A card the backend sends without its number is listed, its number left blank. */
    @Test
    public void theCardListShowsACardWithoutItsNumber() throws Exception {
        stub.ok(PATH + "payCardListV2", "[{\"bankCardId\":31,\"bankName\":\"招商银行\",\"isAuthenticated\":true},"
                + "{\"bankCardId\":32,\"bankName\":\"工商银行\",\"bankCardNumber\":\"6222020012345678\",\"isAuthenticated\":true}]");
        HomePageDebitCardListActivity list = Robolectric.buildActivity(HomePageDebitCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageDebitCardListActivity.class)).setup().get();
        final View root = list.findViewById(android.R.id.content);
        waitFor(() -> laidOut(root, "招商银行") && laidOut(root, "工商银行") && showsText(root, "6222"));
    }

    /** A bill the backend sends without its card icon is still listed for the coupon. */
    @Test
    public void theCouponRouteListsABillWithoutItsCardIcon() throws Exception {
        stub.ok(PATH + "rewardCouponUserBillList", "{\"list\":[{\"billId\":8,\"cardName\":\"招商银行\",\"cardNumber\":\"1234\",\"userName\":\"张三\"}]}");
        assertTrue(UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/repaidCardList"));
        CouponsAvaliableBillListActivity page = Robolectric.buildActivity(CouponsAvaliableBillListActivity.class,
                nextStarted(CouponsAvaliableBillListActivity.class)).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> laidOut(root, "招商银行") && showsText(root, "1234 张三"));
    }

    @Test
    public void theRepayPageHandsTheNewOrderToTheCashier() throws Exception {
        stub.ok(PATH + "payGoPageData", "{\"bankCardId\":31,\"bankName\":\"招商银行\",\"bankCardNumber\":\"1234\",\"userName\":\"张三\","
                + "\"isAuthenticated\":true,\"shouldPayAmount\":\"520.00\",\"minPayment\":\"52.00\",\"chargeMoney\":\"0.00\","
                + "\"totalAmount\":\"520.00\"}");
        stub.ok(PATH + "payPrepayV2", "{\"bizId\":11,\"orderId\":9001,\"prePayOrderId\":\"P9001\",\"hasUnpayOrder\":false}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardRepayActivity.class)
                .putExtra("billId", "B77").putExtra("bankCardId", "31");
        CreditCardRepayActivity repay = Robolectric.buildActivity(CreditCardRepayActivity.class, intent).setup().get();
        final TextView cardInfo = (TextView) repay.findViewById(R.id.bm_tv_card_info);
        waitFor(() -> cardInfo.getText().toString().startsWith("招商银行(1234)"));
        assertEquals("B77", sent(stub, PATH + "payGoPageData").getString("billId"));

        tap(repay, "我已阅读并同意");
        tap(repay, "前去支付520.00");
        waitFor(() -> stub.last(PATH + "payPrepayV2") != null);
        assertEquals("B77", sent(stub, PATH + "payPrepayV2").getString("billId"));
        final Intent[] toCashier = new Intent[1];
        waitFor(() -> (toCashier[0] = nextStarted(PaySdkActivity.class)) != null);
        assertTrue(toCashier[0].hasExtra("pay_sdk_parameter"));
    }

    @Test
    public void theRepayPagesCardCouponWalletAndAmountRowsOpenTheirChoices() throws Exception {
        stub.ok(PATH + "payGoPageData", "{\"bankCardId\":31,\"bankName\":\"招商银行\",\"bankCardNumber\":\"1234\",\"userName\":\"张三\","
                + "\"isAuthenticated\":true,\"shouldPayAmount\":\"520.00\",\"minPayment\":\"52.00\",\"chargeMoney\":\"1.00\","
                + "\"totalAmount\":\"521.00\",\"couponId\":\"C1\",\"couponMoney\":\"5.00\",\"walletAmount\":\"3.00\"}");
        stub.ok(PATH + "rewardCouponAvailableList", "{\"list\":[{\"ticketId\":\"C1\",\"repaymentCouponName\":\"还款立减券\","
                + "\"discountAmount\":\"5.00\"},{\"ticketId\":\"C2\",\"repaymentCouponName\":\"手续费券\",\"discountAmount\":\"2.00\"}]}");
        stub.ok(PATH + "payChargeMoney", "{\"chargeMoney\":\"1.00\",\"totalAmount\":\"516.00\"}");
        stub.ok(PATH + "payUserWallet", "{\"walletBalance\":\"10.00\",\"walletAmount\":\"3.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardRepayActivity.class).putExtra("billId", "B77");
        CreditCardRepayActivity repay = Robolectric.buildActivity(CreditCardRepayActivity.class, intent).setup().get();
        final View root = repay.getWindow().getDecorView();
        // the fee's reply rewrites the rows below the amount: it lands first
        waitFor(() -> laidOut(root, "招商银行(1234) 张三") && laidOut(root, "减5.00元") && laidOut(root, "减3.00元")
                && showsText(root, "前去支付516.00"));

        tap(repay, "招商银行(1234) 张三");
        assertEquals("B77", nextStarted(RepaymentCardListActivity.class).getStringExtra("billInfo"));

        // the amount row takes the amount: the rows below it show what is left to pay this period
        tap(repay, "还款金额");
        waitFor(() -> showsText(root, "本期剩余应还") && showsText(root, "本期最低应还"));
        // the amount is typed on the safe keyboard's number keys, and the fee follows it
        for (String key : new String[]{"6", "0", ".", "5", "完成"}) {
            tap(repay, key);
        }
        waitFor(() -> "60.5".equals(sent(stub, PATH + "payChargeMoney").getString("payCardNo")));

        tap(repay, "优惠券");
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof CouponsListPopDialog && shown[0].isShowing());
        View coupons = shown[0].getWindow().getDecorView();
        waitFor(() -> laidOut(coupons, "还款立减券") && laidOut(coupons, "手续费券"));
        assertEquals(root.getWidth(), coupons.getWidth());
        assertTrue(showsPicture(shown[0].findViewById(R.id.iv_back)));
        tap(shown[0].findViewById(R.id.iv_back));
        waitFor(() -> !shown[0].isShowing());

        tap(repay, "红包");
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof WalletPopDialog && shown[0].isShowing());
        View wallet = shown[0].getWindow().getDecorView();
        waitFor(() -> laidOut(wallet, "红包余额10.00元, 可抵扣3.00元"));
        assertEquals(root.getWidth(), wallet.getWidth());
        assertTrue(showsPicture(shown[0].findViewById(R.id.iv_back)));
        tap(wallet, "不使用红包");
        waitFor(() -> !shown[0].isShowing() && showsText(root, "不使用红包"));
    }

    /** A card authenticated from the repay page shows as an authenticated card once the page is back. */
    @Test
    public void aCardAuthenticatedFromTheRepayPageShowsItsIcon() throws Exception {
        stub.ok(PATH + "payGoPageData", "{\"bankCardId\":31,\"bankName\":\"招商银行\",\"bankCardNumber\":\"1234\",\"userName\":\"张三\","
                + "\"isAuthenticated\":false,\"shouldPayAmount\":\"520.00\",\"totalAmount\":\"520.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardRepayActivity.class).putExtra("billId", "B77");
        org.robolectric.android.controller.ActivityController<CreditCardRepayActivity> controller =
                Robolectric.buildActivity(CreditCardRepayActivity.class, intent).setup();
        CreditCardRepayActivity repay = controller.get();
        final View root = repay.getWindow().getDecorView();
        final View icon = repay.findViewById(R.id.bm_img_bank_icon);
        waitFor(() -> laidOut(root, "请认证1234招商银行卡"));
        assertFalse(icon.isShown());

        tap(repay, "请认证1234招商银行卡");
        stub.ok(PATH + "payGoPageData", "{\"bankCardId\":31,\"bankName\":\"招商银行\",\"bankCardNumber\":\"1234\",\"userName\":\"张三\","
                + "\"isAuthenticated\":true,\"shouldPayAmount\":\"520.00\",\"totalAmount\":\"520.00\"}");
        controller.pause().stop().restart().start().resume();
        waitFor(() -> laidOut(root, "招商银行(1234) 张三"));
        assertTrue(icon.isShown());
    }

    @Test
    public void aRepayBelowTenYuanIsRefusedBeforeAnyOrder() throws Exception {
        stub.ok(PATH + "payGoPageData", "{\"bankCardId\":31,\"bankName\":\"招商银行\",\"bankCardNumber\":\"1234\",\"userName\":\"张三\","
                + "\"isAuthenticated\":true,\"shouldPayAmount\":\"5.00\",\"totalAmount\":\"5.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardRepayActivity.class).putExtra("billId", "B77");
        CreditCardRepayActivity repay = Robolectric.buildActivity(CreditCardRepayActivity.class, intent).setup().get();
        final TextView cardInfo = (TextView) repay.findViewById(R.id.bm_tv_card_info);
        waitFor(() -> cardInfo.getText().length() > 0);
        tap(repay, "我已阅读并同意");
        tap(repay, "前去支付5.00");
        HostTestSupport.advance(500);
        assertNull(stub.last(PATH + "payPrepayV2"));
    }

    /** A repayment's detail whose order info comes back empty ends its loading and stays open. */
    @Test
    public void anEmptyOrderInfoEndsTheLoading() throws Exception {
        stub.ok(PATH + "rewardCouponRepaymentResult", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentResultActivity.class).putExtra("order_id", 9001L);
        RepaymentResultActivity page = Robolectric.buildActivity(RepaymentResultActivity.class, intent).setup().get();
        // the loading shown for the request goes once the answer is in
        waitFor(() -> stub.last(PATH + "rewardCouponRepaymentResult") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(9001, sent(stub, PATH + "rewardCouponRepaymentResult").getLong("orderId"));
        assertFalse(page.isFinishing());
    }

    /** A repayment still in progress is asked about again a second later, but not once its page is closed. */
    @Test
    public void aRepaymentInProgressIsNotAskedAboutAfterItsPageCloses() throws Exception {
        stub.ok(PATH + "rewardCouponRepaymentResult", "{\"status\":3,\"amount\":\"520.00\",\"chargeMoney\":\"0.00\",\"paidAmount\":\"520.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentResultActivity.class).putExtra("order_id", 9001L);
        org.robolectric.android.controller.ActivityController<RepaymentResultActivity> controller =
                Robolectric.buildActivity(RepaymentResultActivity.class, intent).setup();
        final View root = controller.get().getWindow().getDecorView();
        waitFor(() -> showsText(root, "-520.00"));
        controller.pause().stop().destroy();
        HostTestSupport.advance(1500);
        assertEquals(1, stub.requests(PATH + "rewardCouponRepaymentResult").size());
    }

    @Test
    public void theRecordsListTheRepayments() throws Exception {
        stub.ok(PATH + "payCardRepaymentRecord", "[{\"orderId\":\"9001\",\"bankName\":\"招商银行\",\"repaymentAmount\":\"520.00\","
                + "\"repaymentTime\":\"2019-05-01 12:30\",\"repaymentStatus\":1}]");
        RepayRecordListActivity records = Robolectric.buildActivity(RepayRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepayRecordListActivity.class)).setup().get();
        final View root = records.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行") && showsText(root, "2019-05-01 12:30"));
    }
}
