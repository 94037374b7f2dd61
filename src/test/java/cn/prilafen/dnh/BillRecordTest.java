package cn.prilafen.dnh;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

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
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.dnh.bill.activity.BillInstallActivity;
import cn.prilafen.dnh.bill.activity.BillRecordActivity;
import cn.prilafen.dnh.bill.activity.DnhLoanRecordActivity;
import cn.prilafen.dnh.bill.activity.LoanStageActivity;
import cn.prilafen.dnh.bill.fragment.LoanRecordFragment;
import cn.prilafen.dnh.bill.fragment.RepayRecordFragment;
import cn.prilafen.dnh.ui.activity.CreateLoanActivity;
import cn.prilafen.dnh.ui.activity.DnhMainActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.dnh.DnhTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The loan and repay records opened from the older home (a paid-out loan leads to its instalments,
 * one still in progress to its stages), and the loan records by month from the loan application.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillRecordTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private static final String MONTH_RECORDS = "/dnh/app/dnh/loan/monthRecords";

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

    @Test
    public void theRecordsShowLoansAndRepaymentsAndOpenAPaidOutLoan() throws Exception {
        stub.ok(LOAN_RECORD_LIST, "{\"count\":2,\"rows\":[{\"loanId\":\"L1\",\"bankName\":\"招商银行\",\"loanDate\":\"2018-10-01\","
                + "\"loanAmount\":\"3,000.00\",\"status\":1,\"statusText\":\"已放款\"},{\"loanId\":\"L2\",\"bankName\":\"招商银行\","
                + "\"loanDate\":\"2018-12-01\",\"loanAmount\":\"800.00\",\"status\":0,\"statusText\":\"审核中\"}]}");
        stub.ok(REPAY_RECORD_LIST, "{\"count\":1,\"rows\":[{\"loanId\":\"L1\",\"bankName\":\"招商银行\",\"lastRepayDate\":\"2018-11-10\","
                + "\"repayAmount\":\"520.00\",\"status\":1,\"statusText\":\"已还款\"}]}");
        DnhMainActivity home = Robolectric.buildActivity(DnhMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DnhMainActivity.class)).setup().get();
        tap(home, "记录");
        Intent toRecords = nextStarted(BillRecordActivity.class);
        assertNotNull(toRecords);

        BillRecordActivity records = Robolectric.buildActivity(BillRecordActivity.class, toRecords).setup().get();
        final View root = records.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "3,000.00") && showsText(root, "已放款") && showsText(root, "审核中"));

        tap(records, "还款记录");
        waitFor(() -> showsText(root, "¥520.00") && showsText(root, "2018-11-10"));

        tap(records, "借款记录");
        waitFor(() -> showsText(root, "3,000.00"));
        tap(records, "3,000.00");
        Intent toInstall = nextStarted(BillInstallActivity.class);
        assertEquals("L1", toInstall.getStringExtra("loan_id"));
        assertEquals(1, toInstall.getIntExtra("detail_type", 0));

        tap(records, "审核中");
        LoanStageActivity stage = Robolectric.buildActivity(LoanStageActivity.class, nextStarted(LoanStageActivity.class)).setup().get();
        assertTrue(showsText(stage.findViewById(android.R.id.content), "招商银行\n¥800.00\n2018-12-01\n审核中"));
    }

    @Test
    public void theLoanApplicationsMenuOpensTheLoanRecordsByMonth() throws Exception {
        stub.ok("/dnh/app/dnh/quota/query", "{\"status\":1,\"bindCreditCard\":true,\"availableCredit\":\"8,000.00\",\"minQuotaBody\":\"500\"}");
        stub.ok("/dnh/app/dnh/loan/repayFee", "{\"loanPlans\":[]}");
        stub.ok("/dnh/app/dnh/loan/monthRecords", "[{\"month\":\"2018年10月\",\"bills\":[{\"loanId\":\"L1\",\"amount\":\"3000.00\","
                + "\"installmentNumber\":1,\"tenor\":6,\"loanDate\":\"2018-10-01\",\"statusDesc\":\"还款中\",\"bankInfo\":{\"cardName\":\"招商银行\"}}]}]");
        CreateLoanActivity loan = Robolectric.buildActivity(CreateLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateLoanActivity.class)).setup().get();
        tap(loan, "借款记录");
        DnhLoanRecordActivity records = Robolectric.buildActivity(DnhLoanRecordActivity.class,
                nextStarted(DnhLoanRecordActivity.class)).setup().get();
        final View root = records.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "2018年10月") && showsText(root, "招商银行") && showsText(root, "还款中"));
    }

    @Test
    public void loadingMoreAfterTheMonthRecordsAreRebuiltAsksForTheNextPage() throws Exception {
        StringBuilder months = new StringBuilder("[");
        for (int i = 1; i <= 20; i++) {
            months.append(i > 1 ? "," : "").append("{\"month\":\"").append(i).append("月\",\"bills\":[]}");
        }
        stub.ok(MONTH_RECORDS, months + "]");
        ActivityController<DnhLoanRecordActivity> records = Robolectric.buildActivity(DnhLoanRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DnhLoanRecordActivity.class)).setup();
        waitFor(() -> showsText(records.get().findViewById(android.R.id.content), "1月"));
        pullUpForMore(records.get(), 2);
        // the page is rebuilt (the screen turns), its months kept; the next pull asks for the third page
        records.recreate();
        pullUpForMore(records.get(), 3);
        assertEquals(40, new JSONObject(stub.last(MONTH_RECORDS).body).getJSONObject("bizParams").getInt("offset"));
    }

    /** Fingers drawn up the month records until the page has asked for this many pages. */
    private void pullUpForMore(DnhLoanRecordActivity page, int pages) throws Exception {
        View pager = page.findViewById(R.id.vp_loan_record);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = at[0] + pager.getWidth() / 2f;
        float bottom = at[1] + pager.getHeight() * 0.8f;
        float top = at[1] + pager.getHeight() * 0.2f;
        for (int i = 0; i < 10 && stub.requests(MONTH_RECORDS).size() < pages; i++) {
            long now = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int step = 1; step <= 10; step++) {
                page.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 100, MotionEvent.ACTION_MOVE, x,
                        bottom - (bottom - top) * step / 10, 0));
            }
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, x, top, 0));
            HostTestSupport.advance(500);
        }
        waitFor(() -> stub.requests(MONTH_RECORDS).size() == pages && stub.last(MONTH_RECORDS).answered);
        HostTestSupport.advance(500);
    }

    /** The view of the records page's tab of this class (both tabs stay laid out side by side). */
    private static View tab(BillRecordActivity records, Class<?> type) {
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void noRecordsShowTheEmptyPage() throws Exception {
        stub.ok(LOAN_RECORD_LIST, "{\"count\":0}");
        stub.fail(REPAY_RECORD_LIST, "500", "系统繁忙");
        BillRecordActivity records = Robolectric.buildActivity(BillRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillRecordActivity.class)).setup().get();
        final String empty = RuntimeEnvironment.getApplication().getString(R.string.record_empty);
        waitFor(() -> showsText(tab(records, LoanRecordFragment.class), empty));
        tap(records, "还款记录");
        waitFor(() -> showsText(tab(records, RepayRecordFragment.class), empty));
        assertTrue(records.findViewById(R.id.ll_repay).isShown());
    }
}
