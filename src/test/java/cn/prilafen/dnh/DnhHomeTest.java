package cn.prilafen.dnh;

import android.content.Intent;
import android.graphics.Color;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.dnh.bill.activity.BillDetailActivity;
import cn.prilafen.dnh.model.beans.BankCardInfo;
import cn.prilafen.dnh.ui.activity.DnhMainActivity;
import cn.prilafen.dnh.ui.activity.RepayPerMonthActivity;
import cn.prilafen.dnh.ui.activity.RepayRequestActivity;
import cn.prilafen.dnh.ui.view.AmountEditView;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.dnh.DnhTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older home: its quota leads to the repay request, whose fee plan leads to the per-month
 * bills; an overdue month leads to that month's bill instead.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DnhHomeTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(HOME_STATUS, HOME).ok(CONFIG, "{}").ok(COUPON_STATUS, "{\"active\":false}");
        LoginFacade.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    private DnhMainActivity openHome() throws Exception {
        DnhMainActivity home = Robolectric.buildActivity(DnhMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DnhMainActivity.class)).setup().get();
        final View root = home.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "¥8,000.00") && showsText(root, "招商银行"));
        return home;
    }

    @Test
    public void theQuotaLeadsToTheRepayRequestAndItsMonthlyBills() throws Exception {
        stub.ok(EARLIEST_LATE_MONTH, "{\"earliestLateMonth\":\"\"}");
        stub.ok(REPAY_FEE, "{\"periods\":[\"3\",\"6\"],\"defaultPeriod\":1,\"contractName\":\"借款协议\","
                + "\"creditCard\":{\"bankName\":\"招商银行\",\"bankCardNumber\":\"6225880012345678\",\"bankCardId\":11},"
                + "\"debitCard\":{\"bankName\":\"工商银行\",\"bankCardNumber\":\"6222020000001111\",\"bankCardId\":21},"
                + "\"loanPlans\":[{\"monthRepay\":\"520.00\",\"interest\":\"60.00\",\"stageFee\":\"20.00\",\"frontFee\":\"0.00\","
                + "\"repaies\":[{\"repayDate\":\"2019-01-10\",\"repayAmount\":\"520.00\",\"remark\":\"首期含服务费\"},"
                + "{\"repayDate\":\"2019-02-10\",\"repayAmount\":\"520.00\",\"remark\":\"\"}]}]}");
        DnhMainActivity home = openHome();

        tap(home, "代还信用卡");
        Intent toRequest = waitStarted(RepayRequestActivity.class);
        assertEquals("6225880012345678", ((BankCardInfo) toRequest.getParcelableExtra("CREDIT_CARD_INFO")).bankCardNumber);

        RepayRequestActivity request = Robolectric.buildActivity(RepayRequestActivity.class, toRequest).setup().get();
        final View root = request.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "8,000.00"));
        AmountEditView amount = (AmountEditView) request.findViewById(R.id.et_pos);
        amount.setAmountEditFocus(true);
        amount.editText.setText("3000");
        amount.setAmountEditFocus(false);
        waitFor(() -> showsText(root, "520.00元") && showsText(root, "工商银行1111"));
        JSONObject sent = new JSONObject(stub.last(REPAY_FEE).body).getJSONObject("bizParams");
        assertEquals(3000.0, sent.getDouble("loanAmount"), 0.001);
        // the fee rows draw their labels and amounts in a colour that shows
        for (String text : new String[]{"利息", "60.00元", "分期服务费", "20.00元", "每期应还", "520.00元"}) {
            assertTrue(text, Color.alpha(((TextView) viewWithText(root, text)).getCurrentTextColor()) > 0);
        }

        tap(request, "每期应还");
        RepayPerMonthActivity perMonth = Robolectric.buildActivity(RepayPerMonthActivity.class,
                nextStarted(RepayPerMonthActivity.class)).setup().get();
        View monthRoot = perMonth.findViewById(android.R.id.content);
        assertTrue(showsText(monthRoot, "2019-01-10") && showsText(monthRoot, "2019-02-10"));
        assertTrue(showsText(monthRoot, "首期含服务费"));
    }

    @Test
    public void aSecondAmountEditAsksTheFeeForTheNewAmount() throws Exception {
        stub.ok(EARLIEST_LATE_MONTH, "{\"earliestLateMonth\":\"\"}");
        stub.ok(REPAY_FEE, "{\"periods\":[\"3\"],\"defaultPeriod\":0,\"loanPlans\":[{\"monthRepay\":\"520.00\"}]}");
        tap(openHome(), "代还信用卡");
        RepayRequestActivity request = Robolectric.buildActivity(RepayRequestActivity.class,
                waitStarted(RepayRequestActivity.class)).setup().get();
        waitFor(() -> showsText(request.findViewById(android.R.id.content), "8,000.00"));
        AmountEditView amount = (AmountEditView) request.findViewById(R.id.et_pos);
        for (String typed : new String[]{"3000", "4000"}) {
            amount.setAmountEditFocus(true);
            amount.editText.setText(typed);
            amount.setAmountEditFocus(false);
        }
        // the request for 3000 is cancelled but may still reach the backend after the one for 4000
        waitFor(() -> {
            for (BackendStub.Recorded fee : stub.requests(REPAY_FEE)) {
                if (new JSONObject(fee.body).getJSONObject("bizParams").getDouble("loanAmount") == 4000.0) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void retryingABusyLoanStatusAsksTheStatusAgainWithoutASecondLoan() throws Exception {
        stub.ok(EARLIEST_LATE_MONTH, "{\"earliestLateMonth\":\"\"}");
        stub.ok(REPAY_FEE, "{\"periods\":[\"3\"],\"defaultPeriod\":0,\"loanPlans\":[{\"monthRepay\":\"520.00\"}],"
                + "\"creditCard\":{\"bankName\":\"招商银行\",\"bankCardNumber\":\"6225880012345678\",\"bankCardId\":11},"
                + "\"debitCard\":{\"bankName\":\"工商银行\",\"bankCardNumber\":\"6222020000001111\",\"bankCardId\":21}}");
        stub.ok("/dnh/app/dnh/loan/submit", "{\"loanId\":\"L1\",\"checkStatus\":3}");
        stub.fail("/dnh/app/dnh/loan/status", "91000007", "系统繁忙");
        tap(openHome(), "代还信用卡");
        RepayRequestActivity request = Robolectric.buildActivity(RepayRequestActivity.class,
                waitStarted(RepayRequestActivity.class)).setup().get();
        AmountEditView amount = (AmountEditView) request.findViewById(R.id.et_pos);
        amount.setAmountEditFocus(true);
        amount.editText.setText("3000");
        amount.setAmountEditFocus(false);
        waitFor(() -> showsText(request.findViewById(android.R.id.content), "工商银行1111"));

        tap(request, "提交借款");
        waitFor(() -> stub.requests("/dnh/app/dnh/loan/status").size() == 1
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(request, "重试");
        waitFor(() -> stub.requests("/dnh/app/dnh/loan/status").size() == 2);
        assertEquals(1, stub.requests("/dnh/app/dnh/loan/submit").size());
    }

    @Test
    public void homeDataWithoutCardsSendsNoEarlierCardToTheRequest() throws Exception {
        stub.ok(EARLIEST_LATE_MONTH, "{\"earliestLateMonth\":\"\"}");
        openHome();
        // another user, with no credit card yet
        stub.ok(HOME_STATUS, "{\"gotQuota\":1,\"quotaBody\":\"6,000.00\",\"minAccount\":\"500.00\",\"needCertifyCoin\":0,"
                + "\"hasPayPassword\":1,\"authStatus\":{\"totalStatus\":1,\"highLevelTotalStatus\":1}}");
        DnhMainActivity home = Robolectric.buildActivity(DnhMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DnhMainActivity.class)).setup().get();
        waitFor(() -> showsText(home.findViewById(android.R.id.content), "¥6,000.00"));

        tap(home, "代还信用卡");
        assertNull(waitStarted(RepayRequestActivity.class).getParcelableExtra("CREDIT_CARD_INFO"));
    }

    @Test
    public void anOverdueMonthOpensThatBillInsteadOfTheRequest() throws Exception {
        stub.ok(EARLIEST_LATE_MONTH, "{\"earliestLateMonth\":\"2018-11\"}");
        DnhMainActivity home = openHome();

        tap(home, "代还信用卡");
        Intent toBill = waitStarted(BillDetailActivity.class);
        assertEquals("2018-11", toBill.getStringExtra("bill_detail_month"));
        assertTrue(toBill.getBooleanExtra("can_repay", false));
    }
}
