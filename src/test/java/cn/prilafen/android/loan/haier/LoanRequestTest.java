package cn.prilafen.android.loan.haier;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.common.finance.ui.commonview.SimpleItemView;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.loan.haier.ui.activity.LoanRecordActivity;
import cn.prilafen.android.loan.haier.ui.activity.LoanRequestActivity;
import cn.prilafen.android.loan.haier.ui.activity.LoanResultActivity;
import cn.prilafen.android.loan.haier.ui.fragment.ExpiredDialog;
import cn.prilafen.android.loan.haier.ui.fragment.UsageDialog;
import cn.prilafen.android.loan.haier.ui.fragment.VerifyCodeDialog;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.loan.haier.HaierTestSupport.BASIC_LOAN_INFO;
import static cn.prilafen.android.loan.haier.HaierTestSupport.CHECK_VERIFY_CODE;
import static cn.prilafen.android.loan.haier.HaierTestSupport.LOAN_PLAN;
import static cn.prilafen.android.loan.haier.HaierTestSupport.LOAN_REQUEST;
import static cn.prilafen.android.loan.haier.HaierTestSupport.SEND_VERIFY_CODE;
import static cn.prilafen.android.loan.haier.HaierTestSupport.showsText;
import static cn.prilafen.android.loan.haier.HaierTestSupport.sent;
import static cn.prilafen.android.loan.haier.HaierTestSupport.shown;
import static cn.prilafen.android.loan.haier.HaierTestSupport.text;
import static cn.prilafen.android.loan.haier.HaierTestSupport.waitForToast;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The loan request: amount, plan, usage and card, then the SMS code, the loan and its result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanRequestTest {

    private static final String PLANS = "{\"plans\":[{\"stagedNum\":3,\"monthRepay\":\"6700\",\"total\":\"20100\",\"typCde\":\"C3\"},"
            + "{\"stagedNum\":6,\"monthRepay\":\"3400\",\"total\":\"20400\",\"typCde\":\"C6\",\"mtdTypeCde\":\"M1\","
            + "\"repaies\":[{\"installmentNumber\":1,\"amount\":\"3400\"}]}]}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
    }

    @After
    public void tearDown() {
        LoginFacade.clearLoginInfo();
        stub.stop();
    }

    /**
     * The plans for the whole available credit come first; after choosing six periods and a usage
     * and agreeing to the contracts, the SMS code is sent and checked, the loan goes out with the
     * code's application number and the result page shows the money lent.
     */
    @Test
    public void loanRequestWithSmsCodeEndsOnTheResult() throws Exception {
        stub.ok(BASIC_LOAN_INFO, "{\"availableCredit\":\"20,000\",\"minQuotaCredit\":\"500\",\"usages\":[{\"name\":\"日常消费\",\"value\":\"U1\"},"
                + "{\"name\":\"装修\",\"value\":\"U2\"}],\"bankCard\":{\"cardId\":7,\"cardName\":\"招商银行(1234)\"}}");
        stub.ok(LOAN_PLAN, PLANS);
        LoanRequestActivity page = Robolectric.buildActivity(LoanRequestActivity.class).setup().get();
        SimpleItemView details = page.findViewById(R.id.siv_details);
        waitFor(() -> text(details.getRightTextView()).equals(page.getString(R.string.haier_loan_month_repay_arg, "6,700.00")));
        assertEquals("20000.0", sent(stub, LOAN_PLAN).getString("amount"));
        assertEquals("20000", text(page.findViewById(R.id.et_amount)));
        assertEquals("招商银行(1234)", text(page.findViewById(R.id.tv_bank_card_name)));

        HostTestSupport.tap(page, page.getString(R.string.haier_loan_term_arg, 6));
        assertEquals(page.getString(R.string.haier_loan_month_repay_arg, "3,400.00"), text(details.getRightTextView()));

        HostTestSupport.tap(page, "借款用途");
        waitFor(() -> shown(page, UsageDialog.class) != null && showsText(shown(page, UsageDialog.class).getView(), "装修"));
        HostTestSupport.tap(page, "装修");
        HostTestSupport.advance(300);
        assertEquals("装修", text(((SimpleItemView) page.findViewById(R.id.siv_usage)).getRightTextView()));

        HostTestSupport.tap(page.findViewById(R.id.cb_protocol));
        stub.ok(SEND_VERIFY_CODE, "{\"applSeq\":\"AP1\"}");
        HostTestSupport.tap(page, "立即借款");
        waitFor(() -> stub.requests(SEND_VERIFY_CODE).size() == 1);
        JSONObject code = sent(stub, SEND_VERIFY_CODE);
        assertEquals(7, code.getInt("cardId"));
        assertEquals("20000", code.getString("loanAmount"));
        assertEquals("U2", code.getString("purpose"));
        assertEquals("6", code.getString("period"));
        assertEquals("C6", code.getString("typCde"));
        VerifyCodeDialog dialog = shown(page, VerifyCodeDialog.class);
        View sms = dialog.getView();
        waitFor(() -> sms.findViewById(R.id.tv_verify_code_left).getVisibility() == View.VISIBLE);
        assertTrue(text(sms.findViewById(R.id.tv_phone)).endsWith("138*****000"));

        stub.ok(CHECK_VERIFY_CODE, "{\"result\":1}");
        stub.ok(LOAN_REQUEST, "{\"result\":1,\"details\":{\"title\":\"借款成功\",\"availableQuota\":\"20,000\","
                + "\"cardInfo\":{\"cardName\":\"招商银行(\",\"cardNumber\":\"1234\"}}}");
        ((EditText) sms.findViewById(R.id.et_verify_code)).setText("123456");
        HostTestSupport.tap(page, "确认借款");
        waitFor(page::isFinishing);
        assertEquals("123456", sent(stub, CHECK_VERIFY_CODE).getString("verifyCode"));
        assertEquals("AP1", sent(stub, CHECK_VERIFY_CODE).getString("applSeq"));
        JSONObject loan = sent(stub, LOAN_REQUEST);
        assertEquals("AP1", loan.getString("applSeq"));
        assertEquals("M1", loan.getString("mtdTypeCde"));

        LoanResultActivity result = Robolectric.buildActivity(LoanResultActivity.class, nextStarted(LoanResultActivity.class)).setup().get();
        assertEquals("借款成功", text(result.findViewById(R.id.tv_state_desc)));
        assertEquals(result.getString(R.string.haier_rmb_arg, "20000.00"), text(result.findViewById(R.id.tv_amount)));
        HostTestSupport.tap(result, "查看借款详情");
        assertNotNull(nextStarted(LoanRecordActivity.class));
    }

    /** A new amount whose plans can't be had is not lent on a plan of the earlier amount. */
    @Test
    public void aNewAmountWithoutItsPlansIsNotLentOnTheEarlierPlan() throws Exception {
        stub.ok(BASIC_LOAN_INFO, "{\"availableCredit\":\"20000\",\"minQuotaCredit\":\"500\",\"usages\":[{\"name\":\"装修\",\"value\":\"U2\"}],"
                + "\"bankCard\":{\"cardId\":7,\"cardName\":\"招商银行(1234)\"}}");
        stub.ok(LOAN_PLAN, PLANS);
        LoanRequestActivity page = Robolectric.buildActivity(LoanRequestActivity.class).setup().get();
        SimpleItemView details = page.findViewById(R.id.siv_details);
        waitFor(() -> text(details.getRightTextView()).equals(page.getString(R.string.haier_loan_month_repay_arg, "6,700.00")));
        HostTestSupport.tap(page, "借款用途");
        waitFor(() -> shown(page, UsageDialog.class) != null && showsText(shown(page, UsageDialog.class).getView(), "装修"));
        HostTestSupport.tap(page, "装修");
        HostTestSupport.advance(300);
        HostTestSupport.tap(page.findViewById(R.id.cb_protocol));

        stub.fail(LOAN_PLAN, "E1", "方案查询失败");
        EditText amount = page.findViewById(R.id.et_amount);
        HostTestSupport.touch(page, amount);
        amount.setText("5000");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> stub.requests(LOAN_PLAN).size() == 2 && stub.last(LOAN_PLAN).answered);
        waitForToast("方案查询失败");

        HostTestSupport.tap(page, "立即借款");
        waitForToast(page.getString(R.string.haier_tip_choose_plan));
        assertTrue(stub.requests(SEND_VERIFY_CODE).isEmpty());
    }

    /** An ID card that has expired stops the loan at the update dialog; no plan is asked for. */
    @Test
    public void expiredIdCardShowsTheUpdateDialog() throws Exception {
        stub.ok(BASIC_LOAN_INFO, "{\"availableCredit\":\"20000\",\"idAuthInfo\":{\"result\":2,\"tips\":\"身份证已过期，请更新\","
                + "\"buttonInfo\":{\"text\":\"去更新\",\"url\":\"https://h5.app.example/haier/idcard\"}}}");
        LoanRequestActivity page = Robolectric.buildActivity(LoanRequestActivity.class).setup().get();
        waitFor(() -> shown(page, ExpiredDialog.class) != null);
        View dialog = shown(page, ExpiredDialog.class).getView();
        assertEquals("身份证已过期，请更新", text(dialog.findViewById(R.id.tv_tips)));
        assertEquals("去更新", text(dialog.findViewById(R.id.tv_cert)));
        assertTrue(stub.requests(LOAN_PLAN).isEmpty());
    }
}
