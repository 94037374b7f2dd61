package cn.prilafen.cloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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

import backend.BackendStub;
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.HalfPayActivity;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.cloan.model.beans.ResultInfo;
import cn.prilafen.cloan.ui.activity.LoanBillInstallActivity;
import cn.prilafen.cloan.ui.activity.LoanBillPayPartialActivity;
import cn.prilafen.cloan.ui.activity.LoanLoanBillPayAllActivity;
import cn.prilafen.cloan.ui.activity.LoanResultActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.cloan.CloanTestSupport.CONFIRM_PAY;
import static cn.prilafen.cloan.CloanTestSupport.EARLIEST_LATE_MONTH;
import static cn.prilafen.cloan.CloanTestSupport.REPAY_CALLBACK;
import static cn.prilafen.cloan.CloanTestSupport.REPAY_PREVIEW;
import static cn.prilafen.cloan.CloanTestSupport.STAGE_DETAIL;
import static cn.prilafen.cloan.CloanTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Repaying a bill: the repay page confirms the payment, hands it to the cashier in the build, and
 * the cashier's result leads through the repay callback to the result page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanRepayTest {

    private static final String PAY_LAYOUT = "/cashier/pay/layout";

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
    }

    @Test
    public void aPaidBillLeadsThroughTheCashierToTheRepayResult() throws Exception {
        stub.ok(REPAY_PREVIEW, "[{\"statementMonth\":\"2018-06\",\"total\":\"1200.00\",\"totalPaid\":\"0.00\"}]");
        stub.ok(CONFIRM_PAY, "{\"repaymentId\":\"R1\",\"prePayOrderId\":\"PP1\"}");
        stub.ok(REPAY_CALLBACK, "{\"status\":1,\"repayAmount\":\"1200.00\"}");
        stub.ok(PAY_LAYOUT, "{\"cashierType\":1,\"cashierTitle\":\"确认付款\",\"orderInfo\":{\"amount\":\"1200.00\"},"
                + "\"payWayList\":[{\"payType\":1,\"methodName\":\"银行卡\",\"payWayInfoList\":[{\"cardBinId\":11,\"bankName\":\"招商银行\","
                + "\"cardNoPostFix\":\"1234\",\"cardType\":2,\"payChannel\":100,\"payMethod\":1,\"isValid\":true,\"isDefault\":true}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanBillPayPartialActivity.class);
        intent.putExtra("bill_month", "2018-06");
        intent.putExtra("pay_type", 1);
        final LoanBillPayPartialActivity page = Robolectric.buildActivity(LoanBillPayPartialActivity.class, intent).setup().get();
        final TextView amount = (TextView) page.findViewById(R.id.ev_amount);
        waitFor(() -> "1200.00".equals(amount.getText().toString()));
        assertEquals("2018-06", sent(stub, REPAY_PREVIEW).getString("month"));

        tap(page, "确认还款");
        final Intent[] toCashier = new Intent[1];
        waitFor(() -> (toCashier[0] = nextStarted(PaySdkActivity.class)) != null);
        BfPaySdkConfig config = toCashier[0].getParcelableExtra("pay_sdk_parameter");
        assertEquals("R1", config.parameter.bizOrderId);
        assertEquals("PP1", config.parameter.prePayOrderId);
        assertEquals(1, sent(stub, CONFIRM_PAY).getInt("type"));
        assertEquals("1200.0", sent(stub, CONFIRM_PAY).getString("loadAccount"));

        // the cashier in the build takes the payment, then reports it to the repay page
        final PaySdkActivity cashier = Robolectric.buildActivity(PaySdkActivity.class, toCashier[0]).setup().get();
        waitFor(() -> cashier.isFinishing());
        assertNotNull(nextStarted(HalfPayActivity.class));
        PayResult paid = new PayResult();
        paid.status = 0;
        AppConfig.payCallBack.payResult(paid);

        waitFor(() -> page.isFinishing());
        assertEquals("R1", sent(stub, REPAY_CALLBACK).getString("repaymentId"));
        ResultInfo info = nextStarted(LoanResultActivity.class).getParcelableExtra("result");
        assertEquals(2, info.type);
        assertEquals(1, info.status);
        assertEquals("1200.00", info.repayAmount);
        assertEquals(2, info.activityType);
    }

    @Test
    public void choosingOverdueBillsPaysThemWithTheCurrentOne() throws Exception {
        final LoanBillPayPartialActivity page = partialPayWithTwoOverdueBills();
        final TextView amount = (TextView) page.findViewById(R.id.ev_amount);
        waitFor(() -> "100.00".equals(amount.getText().toString()));

        // more than this month's bill is capped at it
        amount.setText("650");
        assertEquals("100.00", amount.getText().toString());

        // choosing the later overdue bill chooses the earlier one too
        final RecyclerView overdue = (RecyclerView) page.findViewById(R.id.rv_overdue);
        waitFor(() -> overdue.getChildCount() == 2);
        tap(overdue, "2018-05账单");
        assertEquals("180.35", ((TextView) page.findViewById(R.id.tv_repay_amount)).getText().toString());
        assertTrue(((CheckBox) page.findViewById(R.id.cb_check_all)).isChecked());

        tap(page, "确认还款");
        waitFor(() -> stub.last(CONFIRM_PAY) != null);
        assertEquals(3, sent(stub, CONFIRM_PAY).getInt("type"));
        assertEquals("180.35", sent(stub, CONFIRM_PAY).getString("loadAccount"));
        assertEquals("2018-06,2018-04,2018-05", sent(stub, CONFIRM_PAY).getString("billMonth"));
    }

    @Test
    public void choosingOverdueBillsOneByOneSendsEachMonthOnce() throws Exception {
        final LoanBillPayPartialActivity page = partialPayWithTwoOverdueBills();
        final RecyclerView overdue = (RecyclerView) page.findViewById(R.id.rv_overdue);
        waitFor(() -> overdue.getChildCount() == 2);

        tap(overdue, "2018-04账单");
        tap(overdue, "2018-05账单");
        tap(page, "确认还款");
        waitFor(() -> stub.last(CONFIRM_PAY) != null);
        assertEquals("2018-06,2018-04,2018-05", sent(stub, CONFIRM_PAY).getString("billMonth"));
    }

    /** The partial pay page of June's bill, with April's and May's bills overdue. */
    private LoanBillPayPartialActivity partialPayWithTwoOverdueBills() {
        stub.ok(REPAY_PREVIEW, "[{\"statementMonth\":\"2018-06\",\"total\":\"100.00\",\"totalPaid\":\"0.00\"},"
                + "{\"statementMonth\":\"2018-04\",\"total\":\"50.10\"},{\"statementMonth\":\"2018-05\",\"total\":\"30.25\"}]");
        stub.ok(CONFIRM_PAY, "{\"repaymentId\":\"R2\",\"prePayOrderId\":\"PP2\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanBillPayPartialActivity.class);
        intent.putExtra("bill_month", "2018-06");
        return Robolectric.buildActivity(LoanBillPayPartialActivity.class, intent).setup().get();
    }

    @Test
    public void payingTheWholeLoanAsksAgainWhileTheRepaymentIsProcessing() throws Exception {
        stub.ok(STAGE_DETAIL, "{\"status\":0,\"statusMsg\":\"还款中\",\"periods\":[]}");
        stub.ok(EARLIEST_LATE_MONTH, "{}");
        stub.ok(REPAY_PREVIEW, "[{\"total\":\"5600.00\",\"totalPaid\":\"2800.00\",\"loanAmount\":\"8000.00\",\"prepaymentFee\":\"56.00\"}]");
        stub.ok(CONFIRM_PAY, "{\"repaymentId\":\"R3\",\"prePayOrderId\":\"PP3\"}");
        stub.ok(REPAY_CALLBACK, "{\"status\":3,\"repayAmount\":\"5600.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanBillInstallActivity.class);
        intent.putExtra("loan_id", "L2");
        LoanBillInstallActivity instalments = Robolectric.buildActivity(LoanBillInstallActivity.class, intent).setup().get();
        waitFor(() -> instalments.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);

        tap(instalments, "提前还款");
        final Intent[] toPayAll = new Intent[1];
        waitFor(() -> (toPayAll[0] = nextStarted(LoanLoanBillPayAllActivity.class)) != null);
        assertEquals(2, toPayAll[0].getIntExtra("pay_type", 0));
        final LoanLoanBillPayAllActivity page = Robolectric.buildActivity(LoanLoanBillPayAllActivity.class, toPayAll[0]).setup().get();
        waitFor(() -> "5600.00".equals(((TextView) page.findViewById(R.id.tv_repay_amount)).getText().toString()));
        assertEquals("L2", sent(stub, REPAY_PREVIEW).getString("loanId"));

        AppConfig.payCallBack = null;
        tap(page, "全部还清");
        waitFor(() -> AppConfig.payCallBack != null && stub.last(CONFIRM_PAY) != null);
        assertEquals("5600.00", sent(stub, CONFIRM_PAY).getString("loadAccount"));
        AppConfig.payCallBack.payResult(new PayResult());

        // still processing: asked once more three seconds later, then the result page
        waitFor(() -> stub.requests(REPAY_CALLBACK).size() == 1);
        assertFalse(page.isFinishing());
        waitFor(() -> {
            HostTestSupport.advance(500);
            return page.isFinishing();
        });
        assertEquals(2, stub.requests(REPAY_CALLBACK).size());
        ResultInfo info = nextStarted(LoanResultActivity.class).getParcelableExtra("result");
        assertEquals(3, info.status);
        assertEquals(1, info.activityType);
        assertEquals("L2", info.loanId);
    }
}
