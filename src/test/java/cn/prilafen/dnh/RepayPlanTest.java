package cn.prilafen.dnh;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import backend.BackendStub;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.bill.activity.BillInstallActivity;
import cn.prilafen.dnh.bill.activity.BillPayPartialActivity;
import cn.prilafen.dnh.bill.activity.DnhRepayPlanActivity;
import cn.prilafen.dnh.bill.activity.DnhRepayRecordActivity;
import cn.prilafen.dnh.bill.activity.RepaymentCashRegisterActivity;
import cn.prilafen.dnh.model.beans.RepayFeeInfo;
import cn.prilafen.host.HostTestSupport;
import com.prilafen.keyboard.edittext.SafeEditText;

import static cn.prilafen.dnh.DnhTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The repay plan (as the loan application's overdue dialog opens it): a loan's instalments, the
 * partial pay of the overdue month and its cash register, and the repay records.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RepayPlanTest {

    private static final String REPAY_PLAN = "/dnh/app/dnh/repay/plan";
    private static final String REPAY_PREVIEW = "/dnh/app/dnh/repay/preview";
    private static final String CONFIRM_PAY = "/dnh/app/dnh/repay/confirmPay";
    private static final String CASH_REPAY = "/dnh/app/dnh/repay/pay";
    private static final String REPAY_RECORD = "/dnh/app/dnh/repay/record";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private ActivityController<DnhRepayPlanActivity> plan;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void thePlanLeadsToInstalmentsPartialPayAndRecords() throws Exception {
        stub.ok(REPAY_PLAN, "{\"rows\":[{\"month\":\"2018/11\",\"amount\":\"1,040.00\",\"dueDate\":\"2018-11-10\",\"overDueDays\":5,"
                + "\"settledFlag\":1,\"status\":2,\"bills\":[{\"loanId\":\"L1\",\"amount\":\"520.00\",\"installmentNumber\":2,\"tenor\":6,"
                + "\"bankInfo\":{\"cardName\":\"招商银行\"}}]},{\"month\":\"2018/12\",\"amount\":\"520.00\",\"dueDate\":\"2018-12-10\","
                + "\"settledFlag\":0,\"status\":1}]}");
        stub.ok(REPAY_PREVIEW, "{\"total\":\"1040.00\",\"totalPaid\":\"0.00\"}");
        stub.ok(REPAY_RECORD, "{\"rows\":[{\"repayTime\":\"2018-11-12\",\"amount\":\"520.00\",\"bankName\":\"工商银行\",\"statusDesc\":\"还款成功\"}]}");
        DnhRepayPlanActivity plan = Robolectric.buildActivity(DnhRepayPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DnhRepayPlanActivity.class)).setup().get();
        final View root = plan.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "2018/11") && showsText(root, "2018/12") && showsText(root, "2/6期"));

        tap(plan, "2/6期");
        Intent toInstall = nextStarted(BillInstallActivity.class);
        assertEquals("L1", toInstall.getStringExtra("loan_id"));
        assertEquals(3, toInstall.getIntExtra("detail_type", 0));

        tap(plan, "还款");
        Intent toPay = nextStarted(BillPayPartialActivity.class);
        RepayFeeInfo fee = (RepayFeeInfo) toPay.getSerializableExtra("repay_fee");
        assertEquals("2018-11", fee.billMonth);
        assertEquals(1, fee.status);
        BillPayPartialActivity pay = Robolectric.buildActivity(BillPayPartialActivity.class, toPay).setup().get();
        final View payRoot = pay.findViewById(android.R.id.content);
        waitFor(() -> stub.last(REPAY_PREVIEW) != null && showsText(payRoot, "待还 ¥1,040.00"));
        assertEquals("2018-11", new JSONObject(stub.last(REPAY_PREVIEW).body).getJSONObject("bizParams").getString("month"));

        tap(plan, "还款记录");
        DnhRepayRecordActivity records = Robolectric.buildActivity(DnhRepayRecordActivity.class,
                nextStarted(DnhRepayRecordActivity.class)).setup().get();
        final View recordsRoot = records.findViewById(android.R.id.content);
        waitFor(() -> showsText(recordsRoot, "2018-11-12  工商银行\n¥520.00  还款成功"));
    }

    @Test
    public void aPartAmountTypedOnTheKeysIsTheOneSent() throws Exception {
        stub.ok(CONFIRM_PAY, "{\"repaymentId\":\"R1\",\"repayType\":\"工商银行(1111)\"}");
        BillPayPartialActivity pay = openPartialPay().get();
        // a touch on the amount field opens the keyboard: the user deletes the full amount and types 500, 完成;
        // then touches the field again, deletes the 500.00 and types 300, 完成
        SafeEditText amount = (SafeEditText) pay.findViewById(R.id.et_amount);
        for (String typed : new String[]{"500", "300"}) {
            DnhTestSupport.retype(pay, amount, typed);
            waitFor(() -> !amount.hasFocus() && showsText(pay.findViewById(android.R.id.content), typed + ".00"));
        }
        tap(pay, "确认还款");
        Intent toCashier = DnhTestSupport.waitStarted(RepaymentCashRegisterActivity.class);
        assertEquals("300.00", new JSONObject(stub.last(CONFIRM_PAY).body).getJSONObject("bizParams").getString("amount"));
        assertEquals("300.00", toCashier.getStringExtra("paid_amount"));
    }

    @Test
    public void theCashRegisterPaysAndThePlanLoadsAgain() throws Exception {
        stub.ok(CONFIRM_PAY, "{\"repaymentId\":\"R1\",\"repayType\":\"工商银行(1111)\"}");
        stub.ok(CASH_REPAY, "{\"status\":1}");
        ActivityController<BillPayPartialActivity> pay = openPartialPay();
        tap(pay.get(), "确认还款");
        Intent toCashier = DnhTestSupport.waitStarted(RepaymentCashRegisterActivity.class);

        RepaymentCashRegisterActivity cashier = Robolectric.buildActivity(RepaymentCashRegisterActivity.class, toCashier).setup().get();
        View cashierRoot = cashier.findViewById(android.R.id.content);
        assertTrue(showsText(cashierRoot, "¥1040.00") && showsText(cashierRoot, "工商银行(1111)"));
        tap(cashier, "确认还款");
        // the success mark plays to its end, then the cashier hands the result back and closes
        waitFor(cashier::isFinishing);
        JSONObject sent = new JSONObject(stub.last(CASH_REPAY).body).getJSONObject("bizParams");
        assertEquals("R1", sent.getString("repaymentId"));
        assertEquals("1040.00", sent.getString("amount"));

        // back from the pay page, the plan that heard of the payment loads again: the paid month is gone
        stub.ok(REPAY_PLAN, "{\"rows\":[{\"month\":\"2018/12\",\"amount\":\"520.00\",\"dueDate\":\"2018-12-10\",\"settledFlag\":0,\"status\":1},"
                + "{\"month\":\"2019/01\",\"amount\":\"520.00\",\"dueDate\":\"2019-01-10\",\"settledFlag\":0,\"status\":1}]}");
        pay.get().onBackPressed();
        assertTrue(pay.get().isFinishing());
        plan.restart().start().resume();
        View planRoot = plan.get().findViewById(android.R.id.content);
        waitFor(() -> showsText(planRoot, "2019/01") && !showsText(planRoot, "2018/11"));
    }

    /** The plan page (as the loan application's overdue dialog opens it), and the partial pay page its 还款 opens. */
    private ActivityController<BillPayPartialActivity> openPartialPay() throws Exception {
        stub.ok(REPAY_PLAN, "{\"rows\":[{\"month\":\"2018/11\",\"amount\":\"1,040.00\",\"dueDate\":\"2018-11-10\",\"overDueDays\":5,"
                + "\"settledFlag\":1,\"status\":2},{\"month\":\"2018/12\",\"amount\":\"520.00\",\"dueDate\":\"2018-12-10\","
                + "\"settledFlag\":0,\"status\":1}]}");
        stub.ok(REPAY_PREVIEW, "{\"total\":\"1040.00\",\"totalPaid\":\"20.00\"}");
        plan = Robolectric.buildActivity(DnhRepayPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DnhRepayPlanActivity.class)).setup();
        final View root = plan.get().findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "2018/11") && showsText(root, "2018/12"));
        tap(plan.get(), "还款");
        ActivityController<BillPayPartialActivity> pay = Robolectric.buildActivity(BillPayPartialActivity.class,
                DnhTestSupport.waitStarted(BillPayPartialActivity.class));
        plan.pause().stop();
        pay.setup();
        final View payRoot = pay.get().findViewById(android.R.id.content);
        // the preview's reply shows (its 已还), so it lands before the user types
        waitFor(() -> showsText(payRoot, "待还 ¥1,040.00") && showsText(payRoot, "已还 ¥20.00"));
        return pay;
    }

    @Test
    public void thePartialPayOpenedWithoutABillSaysSo() throws Exception {
        Robolectric.buildActivity(BillPayPartialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillPayPartialActivity.class)).setup();
        waitFor(() -> ToastUtils.getToast() != null && "还款信息为空".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
    }

    @Test
    public void theCashRegisterOpenedWithoutItsPayInfoCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentCashRegisterActivity.class);
        intent.putExtra("repay_fee", new RepayFeeInfo(1, "L1", "1040.00", "0.00", "2018-11"));
        intent.putExtra("paid_amount", "1,040");
        assertTrue(Robolectric.buildActivity(RepaymentCashRegisterActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aFailedRepaymentReturnsToThePayForm() throws Exception {
        stub.fail(CASH_REPAY, "500", "扣款失败");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentCashRegisterActivity.class);
        intent.putExtra("repay_fee", new RepayFeeInfo(1, "L1", "1040.00", "0.00", "2018-11"));
        cn.prilafen.dnh.model.response.ComfirmPayOutput payInfo = new cn.prilafen.dnh.model.response.ComfirmPayOutput();
        payInfo.repaymentId = "R1";
        intent.putExtra("pay_info", payInfo);
        intent.putExtra("paid_amount", "1,040");
        RepaymentCashRegisterActivity cashier = Robolectric.buildActivity(RepaymentCashRegisterActivity.class, intent).setup().get();
        assertTrue(showsText(cashier.findViewById(android.R.id.content), "¥1040.00"));

        tap(cashier, "确认还款");
        waitFor(() -> stub.last(CASH_REPAY) != null && cashier.findViewById(R.id.include_dialog_pay).isShown());
        assertTrue(!cashier.findViewById(R.id.ll_success).isShown());
        assertNotNull(cashier.findViewById(R.id.tv_submit));
    }
}
