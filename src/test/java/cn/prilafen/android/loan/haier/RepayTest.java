package cn.prilafen.android.loan.haier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse;
import cn.prilafen.android.loan.haier.model.response.PayResponse;
import cn.prilafen.android.loan.haier.ui.activity.AddBankCardActivity;
import cn.prilafen.android.loan.haier.ui.activity.HaierHomeActivity;
import cn.prilafen.android.loan.haier.ui.activity.RecordAllRePayActivity;
import cn.prilafen.android.loan.haier.ui.activity.ResultActivity;
import cn.prilafen.android.loan.haier.ui.fragment.ConfirmPayDialog;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.loan.haier.HaierTestSupport.BANK_CARD_INFO;
import static cn.prilafen.android.loan.haier.HaierTestSupport.PAY;
import static cn.prilafen.android.loan.haier.HaierTestSupport.PAY_RESULT;
import static cn.prilafen.android.loan.haier.HaierTestSupport.REPAY_CARDS;
import static cn.prilafen.android.loan.haier.HaierTestSupport.sent;
import static cn.prilafen.android.loan.haier.HaierTestSupport.shown;
import static cn.prilafen.android.loan.haier.HaierTestSupport.showsText;
import static cn.prilafen.android.loan.haier.HaierTestSupport.text;
import static cn.prilafen.android.loan.haier.HaierTestSupport.waitForToast;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repaying: the cashier dialog of the repay-all page, the pay password, the payment and its result,
 * asked for again while it is pending.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RepayTest {

    private static final String PENDING = "{\"result\":3,\"details\":{\"title\":\"还款处理中\",\"tips\":\"请稍后查看\","
            + "\"buttonInfo\":[{\"text\":\"返回首页\",\"url\":\"prilafen://hybrid/page/haier/home\"}]}}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private ActivityController<RecordAllRePayActivity> repayPage;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
    }

    @After
    public void tearDown() {
        if (repayPage != null) {
            // the dialog's presenter leaves the event bus with it
            repayPage.pause().stop().destroy();
        }
        LoginFacade.clearLoginInfo();
        stub.stop();
    }

    /**
     * Confirming asks for the pay password; once it is given the plan is paid with the chosen card,
     * and a pending payment is asked about three times, 2 s apart, before the page shows it.
     */
    @Test
    public void payWithPasswordAndPollThePendingResult() throws Exception {
        ConfirmPayDialog dialog = openCashier();
        View cashier = dialog.getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.haier_rmb_arg, "16,600.00"), text(cashier.findViewById(R.id.tv_1)));
        assertEquals("招商银行(1234)", text(cashier.findViewById(R.id.tv_5)));

        RecordAllRePayActivity page = repayPage.get();
        HostTestSupport.tap(page, "确认还款");
        ShadowActivity.IntentForResult password = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PayPasswordVerifyActivity.class.getName(), password.intent.getComponent().getClassName());
        assertEquals(14, ((LibPayInfo) password.intent.getParcelableExtra("pay_info")).bizCode);

        stub.ok(PAY, "{\"result\":3,\"sernos\":\"SN1\"}");
        stub.ok(PAY_RESULT, PENDING);
        shadowOf(page).receiveResult(password.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> stub.requests(PAY).size() == 1);
        JSONObject pay = sent(stub, PAY);
        assertEquals("O1", pay.getString("orderIds"));
        assertEquals(3, pay.getInt("type"));
        assertEquals(7, pay.getInt("cardId"));

        final Intent[] resultIntent = new Intent[1];
        waitFor(() -> (resultIntent[0] = nextStarted(ResultActivity.class)) != null);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent[0]).setup().get();
        waitFor(() -> stub.requests(PAY_RESULT).size() == 3 && "还款处理中".equals(text(result.findViewById(R.id.tv_top_tip))));
        assertEquals("SN1", sent(stub, PAY_RESULT).getString("sernos"));
        assertEquals("请稍后查看", text(result.findViewById(R.id.tv_tip)));
        HostTestSupport.advance(5000);
        assertEquals(3, stub.requests(PAY_RESULT).size());

        HostTestSupport.tap(result, "返回首页");
        assertNotNull(nextStarted(HaierHomeActivity.class));
    }

    /** A result that arrives on the second asking ends the asking. */
    @Test
    public void resultOnTheSecondAskingStopsThePolling() throws Exception {
        PayResponse pending = new PayResponse();
        pending.setResult(3);
        pending.setSernos("SN2");
        ResultActivity.Companion.launch(Robolectric.buildActivity(Activity.class).setup().get(), pending);
        stub.ok(PAY_RESULT, PENDING);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, nextStarted(ResultActivity.class)).setup().get();
        waitFor(() -> stub.requests(PAY_RESULT).size() == 1);
        stub.ok(PAY_RESULT, "{\"result\":1,\"details\":{\"title\":\"还款成功\"}}");
        waitFor(() -> "还款成功".equals(text(result.findViewById(R.id.tv_top_tip))));
        HostTestSupport.advance(5000);
        assertEquals(2, stub.requests(PAY_RESULT).size());
    }

    /** A card that must be signed again opens the add-card route for that card. */
    @Test
    public void cardToSignAgainOpensTheAddCardPage() throws Exception {
        ConfirmPayDialog dialog = openCashier();
        stub.ok(REPAY_CARDS, "{\"cardList\":[{\"cardId\":7,\"cardName\":\"招商银行(1234)\",\"signFlag\":1},"
                + "{\"cardId\":8,\"cardName\":\"工商银行(5678)\",\"signFlag\":2}]}");
        HostTestSupport.tap(repayPage.get(), "招商银行(1234)");
        ListView cards = dialog.getView().findViewById(R.id.lv_page_2);
        waitFor(() -> showsText(cards, "工商银行(5678)"));
        cards.performItemClick(null, 1, 1); // the row goes to the list's item listener, as a tap on it does

        Intent add = nextStarted(AddBankCardActivity.class);
        assertEquals(8, add.getIntExtra(AddBankCardActivity.EXTRA_CARD_ID, -1));
        stub.ok(BANK_CARD_INFO, "{\"userName\":\"张三\",\"cardNo\":\"6212261234565678\"}");
        AddBankCardActivity page = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        waitFor(() -> text(page.findViewById(R.id.et_card_no)).equals("6212261234565678"));
        assertEquals(8, sent(stub, BANK_CARD_INFO).getInt("cardId"));
    }

    /** A card list that cannot be had says so and leaves the cashier on the payment. */
    @Test
    public void failedCardListSaysSoAndKeepsThePayment() throws Exception {
        ConfirmPayDialog dialog = openCashier();
        stub.fail(REPAY_CARDS, "500001", "系统繁忙");
        HostTestSupport.tap(repayPage.get(), "招商银行(1234)");
        waitForToast("系统异常，请稍后再试");
        assertTrue(showsText(dialog.getView(), "确认还款"));
    }

    /** The repay-all page as the bill detail opens it, with its cashier dialog up. */
    private ConfirmPayDialog openCashier() throws Exception {
        PayPlanQueryResponse plan = new PayPlanQueryResponse();
        plan.setOrderIds("O1");
        plan.setType(3);
        plan.setAmount("16600");
        plan.setLeftAmount("16600");
        plan.setBankCardId(7);
        plan.setBankCardName("招商银行(1234)");
        RecordAllRePayActivity.Launcher.start(Robolectric.buildActivity(Activity.class).setup().get(), plan);
        repayPage = Robolectric.buildActivity(RecordAllRePayActivity.class, nextStarted(RecordAllRePayActivity.class)).setup();
        RecordAllRePayActivity page = repayPage.get();
        HostTestSupport.tap(page, "立即还款");
        waitFor(() -> shown(page, ConfirmPayDialog.class) != null);
        return shown(page, ConfirmPayDialog.class);
    }
}
