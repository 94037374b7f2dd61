package cn.prilafen.cloan;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import cn.prilafen.cloan.ui.activity.LoanBillDetailActivity;
import cn.prilafen.cloan.ui.activity.LoanBillHistoryActivity;
import cn.prilafen.cloan.ui.activity.LoanBillUnsettledActivity;
import cn.prilafen.cloan.ui.activity.LoanRepayRecordActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.cloan.CloanTestSupport.BILL_DETAIL;
import static cn.prilafen.cloan.CloanTestSupport.BILL_HISTORY;
import static cn.prilafen.cloan.CloanTestSupport.REPAY_RECORD;
import static cn.prilafen.cloan.CloanTestSupport.sent;
import static cn.prilafen.cloan.CloanTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The month's bill with its items, and from there the unsettled amount, the history bills and the
 * repay records.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanBillTest {

    private static final String BILL = "{\"status\":1,\"stateMentMonth\":\"2018-06\",\"balance\":\"1200.00\",\"existHistoryBill\":true,"
            + "\"outAccountMonth\":\"2018-07\",\"outAccountBalance\":\"300.00\",\"itemTotalCount\":1,"
            + "\"items\":[{\"title\":\"第3期还款\",\"amount\":\"1200.00\",\"handleTime\":\"2018-06-10\"}]}";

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
    public void theBillLeadsToItsUnsettledAmountHistoryAndRepayRecords() throws Exception {
        stub.ok(BILL_DETAIL, BILL);
        stub.ok(BILL_HISTORY, "{\"total\":2,\"map\":{\"2018\":[{\"billMonth\":\"2018-05\",\"year\":\"2018\",\"balance\":\"900.00\",\"statusMsg\":\"已还清\"},"
                + "{\"billMonth\":\"2018-04\",\"year\":\"2018\",\"balance\":\"800.00\",\"statusMsg\":\"已还清\"}]}}");
        stub.ok(REPAY_RECORD, "{\"totalCount\":1,\"detail\":[{\"payTitle\":\"5月账单还款\",\"payAmount\":\"900.00\",\"payTime\":\"2018-05-09\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanBillDetailActivity.class);
        intent.putExtra("bill_detail_month", "2018-06");
        LoanBillDetailActivity bill = Robolectric.buildActivity(LoanBillDetailActivity.class, intent).setup().get();
        final View root = bill.findViewById(android.R.id.content);

        waitFor(() -> showsText(root, "第3期还款") && showsText(root, "300.00"));
        assertEquals("2018-06", sent(stub, BILL_DETAIL).getString("month"));
        assertTrue(showsText(root, "6月账单") && showsText(root, "2018年6月") && showsText(root, "立即还款"));

        tap(bill, "300.00");
        Intent toUnsettled = nextStarted(LoanBillUnsettledActivity.class);
        assertEquals("2018-07", toUnsettled.getStringExtra("bill_detail_month"));
        LoanBillUnsettledActivity unsettled = Robolectric.buildActivity(LoanBillUnsettledActivity.class, toUnsettled).setup().get();
        final View unsettledRoot = unsettled.findViewById(android.R.id.content);
        waitFor(() -> showsText(unsettledRoot, "1200.00") && showsText(unsettledRoot, "第3期还款"));
        assertEquals("2018-07", sent(stub, BILL_DETAIL).getString("month"));

        tap(bill, "2018年6月");
        LoanBillHistoryActivity history = Robolectric.buildActivity(LoanBillHistoryActivity.class, nextStarted(LoanBillHistoryActivity.class)).setup().get();
        final View historyRoot = history.findViewById(android.R.id.content);
        waitFor(() -> showsText(historyRoot, "2018年5月") && showsText(historyRoot, "800.00"));

        tap(bill, "还款记录");
        LoanRepayRecordActivity records = Robolectric.buildActivity(LoanRepayRecordActivity.class, nextStarted(LoanRepayRecordActivity.class)).setup().get();
        final View recordsRoot = records.findViewById(android.R.id.content);
        waitFor(() -> showsText(recordsRoot, "5月账单还款") && showsText(recordsRoot, "900.00"));
        assertEquals(0, sent(stub, REPAY_RECORD).getInt("start"));
    }

    @Test
    public void aSecondPageOfRepayRecordsKeepsTheFirst() throws Exception {
        stub.ok(REPAY_RECORD, "{\"totalCount\":11,\"detail\":[{\"payTitle\":\"5月账单还款\",\"payAmount\":\"900.00\"}]}");
        LoanRepayRecordActivity records = Robolectric.buildActivity(LoanRepayRecordActivity.class).setup().get();
        final View list = records.findViewById(cn.prilafen.cloan.AppResources.Id.rv_record);
        waitFor(() -> showsText(list, "5月账单还款"));
        stub.ok(REPAY_RECORD, "{\"totalCount\":11,\"detail\":[{\"payTitle\":\"4月账单还款\",\"payAmount\":\"800.00\"}]}");

        // the user pulls the list up past its end
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, bottom = at[1] + list.getHeight() * 0.8f;
        long now = android.os.SystemClock.uptimeMillis();
        records.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            records.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, android.view.MotionEvent.ACTION_MOVE, x, bottom - step * 60, 0));
        }
        records.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 240, android.view.MotionEvent.ACTION_UP, x, bottom - 600, 0));

        waitFor(() -> showsText(list, "4月账单还款"));
        assertEquals(10, sent(stub, REPAY_RECORD).getInt("start"));
        assertTrue(showsText(list, "5月账单还款"));
    }

    @Test
    public void aFailedLoadKeepsTheUnsettledPageOpen() throws Exception {
        stub.fail(BILL_DETAIL, "500", "系统繁忙");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanBillUnsettledActivity.class);
        intent.putExtra("bill_detail_month", "2018-07");
        LoanBillUnsettledActivity unsettled = Robolectric.buildActivity(LoanBillUnsettledActivity.class, intent).setup().get();
        // lib's toast shows its text in its own TextView
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "系统繁忙".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertFalse(unsettled.isFinishing());
    }
}
