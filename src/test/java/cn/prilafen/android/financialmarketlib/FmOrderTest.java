package cn.prilafen.android.financialmarketlib;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanBindCardActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanTabOrderNewListActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayAllActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayBillActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayExtensionActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayHistoryActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.withdraw.FmLoanWithdrawActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmTestSupport.API;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.dialogShowing;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.open;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.sent;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.shows;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.started;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.titled;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * API-loan orders from the marketplace's order routes: the order's next step (collect the money, repay,
 * bind a card), each confirmed with an SMS code, and the order list with the repayment history.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmOrderTest {

    private static final String ORDER = "bj://hybird/page/financialMarket/api/order/detail?parameters={\"productId\":7,\"orderNo\":\"N1\"}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoginState(true);
        stub.ok(API + "/app/product/recommend", "[]");
        stub.ok(API + "/contact/get-contract-info", "[]");
    }

    @After
    public void tearDown() {
        stub.stop();
        LoginFacade.setLoginState(false);
    }

    /** The order route, the order in the given state; its button (with this label) tapped. */
    private FmLoanOrderDetailActivity orderTapped(String state, String shown, String button) throws Exception {
        stub.ok(API + "/order/v2/get-order-status", "{\"productId\":7,\"orderNo\":\"N1\",\"name\":\"快借\"," + state + "}");
        FmLoanOrderDetailActivity order = open(caller(), ORDER, FmLoanOrderDetailActivity.class);
        waitFor(() -> shows(order, shown));
        tap(order, button);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        return order;
    }

    /** Types the code into the shown SMS dialog and submits it. */
    private static SendSmsDialog enterSmsCode(String code) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendSmsDialog && ShadowDialog.getLatestDialog().isShowing());
        SendSmsDialog sms = (SendSmsDialog) ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_code)).setText(code);
        tap(sms.getWindow().getDecorView(), "确定");
        return sms;
    }

    @Test
    public void orderWaitingForTheMoneyIsCollectedWithTheSmsCode() throws Exception {
        stub.ok(API + "/gathering/v2/get-money-detail", "{\"productId\":7,\"productName\":\"快借\",\"type\":1,\"amount\":3000,"
                + "\"capital\":\"3000\",\"interest\":\"90\",\"approveEnsureType\":0,\"repayAmountAll\":\"3090\",\"bankName\":\"招商银行\","
                + "\"cardNo\":\"5678\",\"cardType\":1,\"timeDefault\":{\"num\":3,\"unit\":1,\"unitName\":\"个月\"}}");
        stub.ok(API + "/order/v2/trial-calculation", "{\"capital\":\"3000\",\"interest\":\"90\",\"repayAmountAll\":\"3090\"}");
        stub.ok(API + "/contact/get-contract-info", "[{\"contractName\":\"借款协议\",\"contractUrl\":\"http://c.example/1\"},"
                + "{\"contractName\":\"收款授权书\",\"contractUrl\":\"http://c.example/2\"}]");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":3,\"subStatus\":0", "待收款", "去收款");
        FmLoanWithdrawActivity withdraw = started(order, FmLoanWithdrawActivity.class);
        waitFor(() -> shows(withdraw, "招商银行 储蓄卡") && shows(withdraw, "3090元"));
        waitFor(() -> shows(withdraw, "我已阅读并同意《借款协议》《收款授权书》"));
        assertTrue(titled(withdraw, "快借"));

        stub.ok(API + "/gathering/confirm-get-money", "{\"needSms\":1}");
        tap(withdraw, "收款3000.00元");
        stub.ok(API + "/gathering/confirm-get-money-msg", "{\"status\":1}");
        enterSmsCode("886655");

        waitFor(() -> dialogShowing("您的收款申请已经提交\n请耐心等待收款结果") != null);
        JSONObject confirm = sent(stub, "/gathering/confirm-get-money-msg");
        assertEquals("886655", confirm.getString("verifyCode"));
        assertEquals("N1", confirm.getString("orderNo"));
        assertEquals("3000", sent(stub, "/gathering/confirm-get-money").getString("amount"));
    }

    @Test
    public void anOrderWithoutADefaultTermIsCollectedForTheChosenTerm() throws Exception {
        stub.ok(API + "/gathering/v2/get-money-detail", "{\"productId\":7,\"productName\":\"快借\",\"type\":1,\"amount\":3000,"
                + "\"capital\":\"3000\",\"interest\":\"90\",\"repayAmountAll\":\"3090\",\"bankName\":\"招商银行\",\"cardNo\":\"5678\","
                + "\"cardType\":1,\"phaseType\":1,\"timeList\":[{\"num\":3,\"unit\":1,\"unitName\":\"个月\"},"
                + "{\"num\":6,\"unit\":1,\"unitName\":\"个月\"}]}");
        stub.ok(API + "/order/v2/trial-calculation", "{\"capital\":\"3000\",\"interest\":\"90\",\"repayAmountAll\":\"3090\"}");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":3,\"subStatus\":0", "待收款", "去收款");
        FmLoanWithdrawActivity withdraw = started(order, FmLoanWithdrawActivity.class);
        waitFor(() -> shows(withdraw, "3个月") && shows(withdraw, "3090元"));

        stub.ok(API + "/order/v2/trial-calculation", "{\"capital\":\"3000\",\"interest\":\"180\",\"repayAmountAll\":\"3180\"}");
        tap(withdraw, "贷款期限");
        ListView terms = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        terms.performItemClick(null, 1, 0); // rows go to the list's item listener
        waitFor(() -> shows(withdraw, "6个月") && shows(withdraw, "3180元"));
        stub.ok(API + "/gathering/confirm-get-money", "{\"needSms\":1}");
        tap(withdraw, "收款3000.00元");
        waitFor(() -> stub.last(API + "/gathering/confirm-get-money") != null);
        JSONObject confirm = sent(stub, "/gathering/confirm-get-money");
        assertEquals(6, confirm.getInt("timeNum"));
        assertEquals(1, confirm.getInt("timeUnit"));
    }

    /** The due order's repay bill (its "去还款"), its detail with these fields more. */
    private FmRepayBillActivity repayBill(String more) throws Exception {
        stub.ok(API + "/repay/v1/get-repayment-detail", "{" + more + "\"repayAmount\":\"1030.00\",\"repayDate\":\"2026-12-20\","
                + "\"installmentBillBrief\":\"第1期/共3期\",\"payType\":1,\"repayCard\":{\"bankName\":\"招商银行\","
                + "\"bankIcon\":\"http://img.example/b.png\",\"cardNoLast4\":\"5678\"},"
                + "\"installmentBill\":{\"totalPeriod\":3,\"currentPeriodNo\":\"1\"}}");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":6,\"subStatus\":0", "待还款", "去还款");
        FmRepayBillActivity bill = started(order, FmRepayBillActivity.class);
        waitFor(() -> shows(bill, "招商银行(5678)") && shows(bill, "还款日：2026-12-20"));
        return bill;
    }

    @Test
    public void dueOrderIsRepaidWithTheSmsCode() throws Exception {
        FmRepayBillActivity bill = repayBill("");
        assertTrue(titled(bill, "还款账单"));

        tap(bill, "立即还款");
        waitFor(() -> dialogShowing("确认还款") != null);
        Dialog ensure = dialogShowing("确认还款");
        stub.ok(API + "/repay/v1/confirm-repayment-msg", "{\"status\":0}");
        tap(ensure.getWindow().getDecorView(), "确定");
        stub.ok(API + "/repay/v1/confirm-repayment", "{}");
        enterSmsCode("224466");

        waitFor(() -> dialogShowing("您的申请已经提交\n请耐心等待还款结果") != null);
        JSONObject repay = sent(stub, "/repay/v1/confirm-repayment");
        assertEquals("224466", repay.getString("verifyCode"));
        assertEquals("1030.00", repay.getString("amount"));
        assertFalse(repay.getBoolean("repayAll"));
    }

    @Test
    public void aBillThatCanBeSettledOpensTheSettleAllPage() throws Exception {
        FmRepayBillActivity bill = repayBill("\"canRepayAll\":true,");
        stub.ok(API + "/repay/v1/get-repayment-detail", "{\"repayAmount\":\"3090\",\"remark\":\"结清第1-3期\"}");
        tap(bill, "结清全部");
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        FmRepayAllActivity all = started(bill, FmRepayAllActivity.class);

        assertTrue(titled(all, "全部结清"));
        assertTrue(shows(all, "3090.00") && shows(all, "结清第1-3期"));
        assertTrue(sent(stub, "/repay/v1/get-repayment-detail").getBoolean("prepay"));
    }

    @Test
    public void aBillThatCanBeExtendedOpensTheExtensionWithItsFees() throws Exception {
        FmRepayBillActivity bill = repayBill("\"canExtendStage\":true,");
        stub.ok(API + "/extend-stage/v1/get-detail", "{\"extendStageAmount\":\"1000.00\",\"extendStageRepayAmount\":\"60.00\","
                + "\"repayTime\":\"2027-01-20\",\"renewalFee\":\"40.00\",\"serviceFee\":\"20.00\"}");
        tap(bill, "续期");
        FmRepayExtensionActivity extension = started(bill, FmRepayExtensionActivity.class);

        waitFor(() -> shows(extension, "40.00元") && shows(extension, "20.00元"));
        assertTrue(titled(extension, "续期账单"));
        JSONObject sent = sent(stub, "/extend-stage/v1/get-detail");
        assertEquals("N1", sent.getString("orderNo"));
        assertEquals("1", sent.getString("periodNos"));
    }

    @Test
    public void orderWaitingForACardBindsOneWithTheSmsCode() throws Exception {
        stub.ok(API + "/api/card/v1/get-card-list", "{\"cardInfoList\":[]}");
        stub.ok(API + "/app/user-info/get-user-simple-info", "{\"userName\":\"张三\",\"idCard\":\"110101199001011234\",\"phoneNo\":\"13800000000\"}");
        stub.ok(API + "/address/all", "[{\"name\":\"北京\",\"children\":[{\"name\":\"北京市\"}]}]");
        stub.ok(API + "/api/card/v1/getBankCodes", "[{\"code\":\"CMB\",\"name\":\"招商银行\"}]");
        stub.ok(API + "/api/card//v1/get-card-bankName", "{\"code\":\"CMB\",\"name\":\"招商银行\"}");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":1,\"subStatus\":1", "待绑储蓄卡", "绑定储蓄卡");
        FmLoanBindCardActivity bind = started(order, FmLoanBindCardActivity.class);
        waitFor(() -> shows(bind, "张三") && shows(bind, "13800000000"));
        // no contracts came, so no agreement row
        assertFalse(bind.findViewById(R.id.cb_xieyi).isShown());

        ((EditText) bind.findViewById(R.id.et_card_no)).setText("6225880112345678");
        waitFor(() -> shows(bind, "招商银行"));
        tap(bind, "开户城市");
        ViewGroup cities = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView cityList = (ListView) ((ViewGroup) cities.getChildAt(0)).getChildAt(1);
        // the cities come with their own reply (/address/all), not with the ones waited for above
        waitFor(() -> cityList.getAdapter() != null && "北京市".equals(cityList.getAdapter().getItem(0)));
        cityList.performItemClick(null, 0, 0); // rows go to the list's item listener

        stub.ok(API + "/api/card/v1/bindCard", "{\"status\":0}");
        tap(bind, "确认储蓄卡信息");
        stub.ok(API + "/api/card/v1/bindCardSms", "{\"status\":2}");
        SendSmsDialog sms = enterSmsCode("135246");

        waitFor(() -> !sms.isShowing());
        JSONObject card = sent(stub, "/api/card/v1/bindCardSms");
        assertEquals("135246", card.getString("verifyCode"));
        assertEquals("6225880112345678", card.getString("cardNo"));
        assertEquals("CMB", card.getString("bank"));
        assertEquals("北京 北京市", card.getString("bankAddress"));
    }

    @Test
    public void aRetypedCardWhoseBankIsNotFoundAsksForTheBank() throws Exception {
        stub.ok(API + "/api/card/v1/get-card-list", "{\"cardInfoList\":[]}");
        stub.ok(API + "/app/user-info/get-user-simple-info", "{\"userName\":\"张三\",\"idCard\":\"110101199001011234\",\"phoneNo\":\"13800000000\"}");
        stub.ok(API + "/address/all", "[{\"name\":\"北京\",\"children\":[{\"name\":\"北京市\"}]}]");
        stub.ok(API + "/api/card/v1/getBankCodes", "[{\"code\":\"CMB\",\"name\":\"招商银行\"}]");
        stub.ok(API + "/api/card//v1/get-card-bankName", "{\"code\":\"CMB\",\"name\":\"招商银行\"}");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":1,\"subStatus\":1", "待绑储蓄卡", "绑定储蓄卡");
        FmLoanBindCardActivity bind = started(order, FmLoanBindCardActivity.class);
        waitFor(() -> shows(bind, "张三") && shows(bind, "13800000000"));
        tap(bind, "开户城市");
        ViewGroup cities = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView cityList = (ListView) ((ViewGroup) cities.getChildAt(0)).getChildAt(1);
        waitFor(() -> cityList.getAdapter() != null && "北京市".equals(cityList.getAdapter().getItem(0)));
        cityList.performItemClick(null, 0, 0); // rows go to the list's item listener

        EditText cardNo = (EditText) bind.findViewById(R.id.et_card_no);
        cardNo.setText("6225880112345678");
        waitFor(() -> shows(bind, "招商银行"));
        // another card, whose bank the lookup does not find
        stub.fail(API + "/api/card//v1/get-card-bankName", "E1", "未找到所属银行");
        cardNo.setText("6212260000000001");
        waitFor(() -> stub.requests(API + "/api/card//v1/get-card-bankName").size() == 2
                && stub.last(API + "/api/card//v1/get-card-bankName").answered && shows(bind, "请选择"));
        HostTestSupport.advance(1000);
        assertEquals("未找到所属银行", FmTestSupport.toast());

        stub.ok(API + "/api/card/v1/bindCard", "{\"status\":0}");
        tap(bind, "确认储蓄卡信息");
        assertEquals("请选择开户银行", FmTestSupport.toast());
        assertTrue(stub.requests(API + "/api/card/v1/bindCard").isEmpty());
    }

    @Test
    public void orderListShowsTheOrdersAndTheRepaymentHistory() throws Exception {
        stub.ok(API + "/order/v3/get-order-list", "{\"orderList\":[{\"productId\":7,\"orderNo\":\"N1\",\"productName\":\"快借\","
                + "\"amount\":\"3000\",\"status\":6,\"currentRepaymentAmount\":\"1030\",\"currentRepaymentDateStr\":\"12-20\"}],\"unRead\":{\"waitRepay\":1},\"iconList\":[]}");
        // opened while logged out (no request), the list loads once the user is back logged in
        LoginFacade.setLoginState(false);
        FragmentActivity from = caller();
        assertTrue(UrlRouter.open(from, "bj://hybird/page/financialMarket/api/order/list"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FmLoanTabOrderNewListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FmLoanTabOrderNewListActivity> controller = Robolectric.buildActivity(FmLoanTabOrderNewListActivity.class, intent).setup();
        FmLoanTabOrderNewListActivity list = controller.get();
        waitFor(() -> !list.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getChildFragmentManager().getFragments().isEmpty());
        LoginFacade.setLoginState(true);
        controller.pause().resume();
        waitFor(() -> shows(list, "快借") && shows(list, "本期需还(元)：1030"));

        stub.ok(API + "/order/v1/get-repay-history", "[{\"productName\":\"快借\",\"amount\":\"3000\",\"time\":\"3个月\","
                + "\"items\":[{\"periodNo\":\"1\",\"repayAmount\":\"1030\",\"repayDate\":\"2026-11-20\"}]}]");
        tap(list, "还款历史");
        FmRepayHistoryActivity history = started(list, FmRepayHistoryActivity.class);
        waitFor(() -> shows(history, "第1期") && shows(history, "金额：3000"));
    }

    @Test
    public void orderWaitingForACardChoosesOneOnFileWithTheSmsCode() throws Exception {
        stub.ok(API + "/api/card/v1/get-card-list", "{\"productName\":\"快借\",\"cardInfoList\":[{\"bankName\":\"招商银行\","
                + "\"cardNo\":\"6225880112345678\",\"bankCode\":\"CMB\",\"cardType\":1}]}");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":1,\"subStatus\":1", "待绑储蓄卡", "绑定储蓄卡");
        FmLoanChooseCardActivity choose = started(order, FmLoanChooseCardActivity.class);
        waitFor(() -> shows(choose, "招商银行(5678)"));
        assertTrue(titled(choose, "绑定储蓄卡"));

        tap(choose, "确认储蓄卡信息");
        assertEquals("请选择一张储蓄卡", FmTestSupport.toast());
        tap(choose, "招商银行(5678)");
        stub.ok(API + "/api/card/v1/bindCard", "{\"status\":0}");
        tap(choose, "确认储蓄卡信息");
        stub.ok(API + "/api/card/v1/bindCardSms", "{\"status\":1}");
        enterSmsCode("975310");

        waitFor(() -> dialogShowing("您的申请已经提交\n请耐心等待绑卡结果") != null);
        JSONObject card = sent(stub, "/api/card/v1/bindCardSms");
        assertEquals("975310", card.getString("verifyCode"));
        assertEquals("6225880112345678", card.getString("cardNo"));
        assertEquals("N1", card.getString("orderNo"));
    }

    @Test
    public void cardChoiceReloadWithoutCardsShowsNoCards() throws Exception {
        stub.ok(API + "/api/card/v1/get-card-list", "{\"productName\":\"快借\",\"cardInfoList\":[{\"bankName\":\"招商银行\","
                + "\"cardNo\":\"6225880112345678\",\"bankCode\":\"CMB\",\"cardType\":1}]}");
        FmLoanOrderDetailActivity order = orderTapped("\"status\":1,\"subStatus\":1", "待绑储蓄卡", "绑定储蓄卡");
        ActivityController<FmLoanChooseCardActivity> page =
                Robolectric.buildActivity(FmLoanChooseCardActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        FmLoanChooseCardActivity choose = page.get();
        waitFor(() -> shows(choose, "招商银行(5678)"));

        stub.ok(API + "/api/card/v1/get-card-list", "{\"productName\":\"快借\"}");
        page.pause().resume();
        waitFor(() -> !shows(choose, "招商银行(5678)"));
    }
}
