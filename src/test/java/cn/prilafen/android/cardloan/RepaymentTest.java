package cn.prilafen.android.cardloan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStub;
import cn.prilafen.android.cardloan.ui.activity.RepaymentHomeActivity;
import cn.prilafen.android.cardloan.ui.activity.RepaymentInfoActivity;
import cn.prilafen.android.cardloan.ui.activity.RepaymentResultActivity;
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.common.finance.ui.dialog.FcbIconTitleDialog;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cardloan.CardLoanTestSupport.BANK_CARD_LIST;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.DO_PAY;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.DO_PAY_PRE;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.GET_PAY_PRE;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.GET_REPAY_RESULT;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.HOME;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.REPAY_HOME;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.sent;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.showsText;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repaying the card loan: the overview the bill manager opens, the repay page (pre-pay, card choice,
 * pay password or cashier) and the result page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RepaymentTest {

    private static final String PAY_PRE = "{\"bizType\":23,\"loanId\":\"L1\",\"repayAmount\":\"1280.5\",\"repaymentCode\":3,"
            + "\"withholding\":1,\"bankCardId\":7,\"bankLogo\":\"https://img.app.example/cmb.png\",\"repayType\":\"招商银行\"}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
        LoginFacade.setPayPwdSet(true);
    }

    @After
    public void tearDown() {
        LoginFacade.clearLoginInfo();
        stub.stop();
    }

    /**
     * The bill manager's route opens the overview; its repay button opens the repay page, which
     * withholds after the pay password and ends on the result page.
     */
    @Test
    public void overviewRepayWithPayPasswordEndsOnTheResult() throws Exception {
        stub.ok(REPAY_HOME, HOME);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/cardloan/repayment"));
        RepaymentHomeActivity home = Robolectric.buildActivity(RepaymentHomeActivity.class,
                nextStarted(RepaymentHomeActivity.class)).setup().get();
        waitFor(() -> text(home.findViewById(R.id.tv_card_amount)).equals("1,280.50"));
        assertEquals("最后还款日 05-20", text(home.findViewById(R.id.tv_card_repay_date)));
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_loan_status)).getChildCount());
        assertTrue(showsText(home.findViewById(R.id.ll_loan_status), "放款"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_card_repay_btn_pay_all).getVisibility());

        stub.ok(GET_PAY_PRE, PAY_PRE);
        HostTestSupport.tap(home.findViewById(R.id.tv_card_repay_btn_pay)); // its word is a blanked literal in the code
        Intent repay = nextStarted(RepaymentInfoActivity.class);
        assertEquals("L1", repay.getStringExtra("loanId"));
        RepaymentInfoActivity info = Robolectric.buildActivity(RepaymentInfoActivity.class, repay).setup().get();
        waitFor(() -> text(info.findViewById(R.id.tv_amount)).equals("1280.50"));
        assertEquals("招商银行", text(info.findViewById(R.id.tv_card_name)));
        JSONObject payPre = sent(stub, GET_PAY_PRE);
        assertEquals("L1", payPre.getString("loanId"));
        assertEquals(3, payPre.getInt("repaymentCode"));
        assertEquals(1, payPre.getInt("withholding"));

        stub.ok(DO_PAY_PRE, "{\"channelType\":2,\"repaymentId\":\"R9\",\"prePayOrderId\":\"P9\",\"bizId\":\"1047\","
                + "\"bankCardId\":7,\"repayAmount\":\"1280.5\"}");
        HostTestSupport.tap(info, "确认还款");
        ShadowActivity shadowInfo = shadowOf(info);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowInfo.getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(PayPasswordVerifyActivity.class.getName()));
        ShadowActivity.IntentForResult verify = started[0];
        assertEquals(273, verify.requestCode);
        assertEquals(23, ((LibPayInfo) verify.intent.getParcelableExtra("pay_info")).bizCode);

        stub.ok(DO_PAY, "{\"repaymentStatus\":1}");
        shadowInfo.receiveResult(verify.intent, Activity.RESULT_OK, null);
        waitFor(info::isFinishing);
        JSONObject doPay = sent(stub, DO_PAY);
        assertEquals("R9", doPay.getString("repaymentId"));
        assertEquals("P9", doPay.getString("loanId"));
        assertEquals(7, doPay.getInt("bankCardId"));
        assertEquals(3, doPay.getInt("repaymentCode"));
        assertEquals("1280.5", doPay.getString("repayAmount"));

        Intent result = nextStarted(RepaymentResultActivity.class);
        assertEquals("R9", result.getStringExtra("repaymentId"));
        stub.ok(GET_REPAY_RESULT, "{\"repaymentStatus\":2,\"repaymentStatusDesc\":\"还款成功\","
                + "\"repaymentDescription\":\"本期已还清\",\"buttonTags\":[\"完成\"]}");
        RepaymentResultActivity done = Robolectric.buildActivity(RepaymentResultActivity.class, result).setup().get();
        waitFor(() -> text(done.findViewById(R.id.tv_status)).equals("还款成功"));
        assertEquals("本期已还清", text(done.findViewById(R.id.tv_dec)));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_btns).getVisibility());
        assertEquals("R9", sent(stub, GET_REPAY_RESULT).getString("repaymentId"));
    }

    /**
     * Paying through the cashier: its route gets the repayment, pre-pay order and business ids,
     * and a paid result at the caller's callback leads to the result page.
     */
    @Test
    public void cashierPaymentLeadsToTheResult() throws Exception {
        RepaymentInfoActivity info = openRepayPage();
        stub.ok(DO_PAY_PRE, "{\"channelType\":1,\"repaymentId\":\"R5\",\"prePayOrderId\":\"P5\",\"bizId\":\"1047\"}");
        HostTestSupport.tap(info, "确认还款");
        final Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = nextStarted(PaySdkActivity.class)) != null);
        BfPaySdkConfig config = cashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals("R5", config.parameter.bizOrderId);
        assertEquals("P5", config.parameter.prePayOrderId);
        assertEquals(1047, config.parameter.bizId);

        PayResult paid = new PayResult();
        paid.status = 0;
        AppConfig.payCallBack.payResult(paid);
        assertTrue(info.isFinishing());
        assertEquals("R5", nextStarted(RepaymentResultActivity.class).getStringExtra("repaymentId"));
    }

    /**
     * Changing the card: the dialog lists the user's cards and the chosen one shows on the page;
     * adding a card opens the user part's add-card route for a debit card of this business.
     */
    @Test
    public void cardChoiceAndAddCardRoute() throws Exception {
        RepaymentInfoActivity info = openRepayPage();
        stub.ok(BANK_CARD_LIST, "[{\"bankCardId\":7,\"bankName\":\"招商银行\",\"bankCardNumber\":\"6222021234561234\"},"
                + "{\"bankCardId\":8,\"bankName\":\"工商银行\",\"bankCardNumber\":\"6212261234565678\"}]");
        View cards = showCards(info);
        waitFor(() -> showsText(cards, "工商银行储蓄卡(5678)"));
        HostTestSupport.tap(info, "工商银行储蓄卡(5678)");
        HostTestSupport.advance(300);
        waitFor(() -> text(info.findViewById(R.id.tv_card_name)).equals("工商银行(6212261234565678)"));

        CardLoanTestSupport.RouteRecorder routes = new CardLoanTestSupport.RouteRecorder();
        // a second tap on the link within half a second is taken for a double tap and dropped
        HostTestSupport.advance(600);
        View again = showCards(info);
        waitFor(() -> showsText(again, info.getString(R.string.cdl_title_add_debit_card)));
        HostTestSupport.tap(info, info.getString(R.string.cdl_title_add_debit_card));
        Uri add = routes.opened.get(routes.opened.size() - 1);
        assertEquals("/page/user/addBankCard", add.getPath());
        JSONObject param = new JSONObject(add.getQueryParameter("parameters"));
        assertTrue(param.getBoolean("isDepositCard"));
        assertEquals(23, param.getInt("bizCode"));
    }

    /**
     * A user with no pay password is asked to set one; the dialog's button opens the set-password
     * route and nothing is paid.
     */
    @Test
    public void withoutPayPasswordTheUserIsAskedToSetOne() throws Exception {
        LoginFacade.setPayPwdSet(false);
        RepaymentInfoActivity info = openRepayPage();
        stub.ok(DO_PAY_PRE, "{\"channelType\":2,\"repaymentId\":\"R9\",\"prePayOrderId\":\"P9\",\"bizId\":\"1047\"}");
        HostTestSupport.tap(info, "确认还款");
        waitFor(() -> dialog(info) != null && dialog(info).getView() != null);
        FcbIconTitleDialog dialog = (FcbIconTitleDialog) dialog(info);
        assertEquals(info.getString(R.string.cdl_tips_repayment_password), text(dialog.getView().findViewById(R.id.tv_content)));

        CardLoanTestSupport.RouteRecorder routes = new CardLoanTestSupport.RouteRecorder();
        // the confirm button has no word: the dialog sets it to the builder's text, which no caller gives
        HostTestSupport.tap(dialog.getView().findViewById(R.id.tv_confirm));
        assertEquals("/page/user/setpaypwd", routes.opened.get(routes.opened.size() - 1).getPath());
        assertTrue(stub.requests(DO_PAY).isEmpty());
        assertTrue(shadowOf(info).peekNextStartedActivityForResult() == null);
    }

    /**
     * A user who is not logged in goes to the login page, which comes back through the repaysubmit
     * route to the same repay page; that page then loads.
     */
    @Test
    public void repayPageAsksForLoginAndReloadsOnReturn() throws Exception {
        LoginFacade.clearLoginInfo();
        Intent repay = new Intent(RuntimeEnvironment.getApplication(), RepaymentInfoActivity.class)
                .putExtra("loanId", "L1").putExtra("withholding", 1);
        ActivityController<RepaymentInfoActivity> controller = Robolectric.buildActivity(RepaymentInfoActivity.class, repay).setup();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.prilafen.android.user.login.LoginActivity", login.getComponent().getClassName());
        assertEquals("prilafen://hybrid/page/cardloan/repaysubmit", login.getStringExtra("user_intent_next_url"));
        assertTrue(stub.requests(GET_PAY_PRE).isEmpty());

        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
        stub.ok(GET_PAY_PRE, PAY_PRE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/cardloan/repaysubmit"));
        Intent back = nextStarted(RepaymentInfoActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(back);
        waitFor(() -> text(controller.get().findViewById(R.id.tv_amount)).equals("1280.50"));
        assertEquals("L1", sent(stub, GET_PAY_PRE).getString("loanId"));
    }

    /** An overview that fails to load shows the error page, and its refresh loads it again. */
    @Test
    public void failedOverviewShowsTheErrorPageAndRefreshLoads() throws Exception {
        stub.fail(REPAY_HOME, "500001", "系统繁忙");
        RepaymentHomeActivity home = Robolectric.buildActivity(RepaymentHomeActivity.class).setup().get();
        View errorFrame = home.findViewById(R.id.lib_layout_network_error);
        waitFor(() -> errorFrame.getVisibility() == View.VISIBLE);
        assertFalse(showsText(home.findViewById(R.id.tv_card_amount), "1,280.50"));

        stub.ok(REPAY_HOME, HOME);
        HostTestSupport.tap(home, "刷新");
        waitFor(() -> text(home.findViewById(R.id.tv_card_amount)).equals("1,280.50"));
        assertEquals(View.GONE, errorFrame.getVisibility());
        assertEquals(2, stub.requests(REPAY_HOME).size());
    }

    private RepaymentInfoActivity openRepayPage() throws Exception {
        stub.ok(GET_PAY_PRE, PAY_PRE);
        Intent repay = new Intent(RuntimeEnvironment.getApplication(), RepaymentInfoActivity.class)
                .putExtra("loanId", "L1").putExtra("withholding", 1);
        RepaymentInfoActivity info = Robolectric.buildActivity(RepaymentInfoActivity.class, repay).setup().get();
        waitFor(() -> text(info.findViewById(R.id.tv_amount)).equals("1280.50"));
        return info;
    }

    /** Taps the page's change-card link and returns the dialog's card list. */
    private View showCards(RepaymentInfoActivity info) throws Exception {
        HostTestSupport.tap(info, "更换");
        waitFor(() -> {
            Fragment f = info.getSupportFragmentManager().findFragmentByTag("BankCardDialog");
            return f != null && f.isAdded() && f.getView() != null;
        });
        return info.getSupportFragmentManager().findFragmentByTag("BankCardDialog").getView().findViewById(R.id.rv_bank_card);
    }

    private static DialogFragment dialog(RepaymentInfoActivity info) {
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof FcbIconTitleDialog) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
