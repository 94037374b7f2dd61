package cn.prilafen.dnh;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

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

import backend.BackendStub;
import cn.prilafen.dnh.bill.activity.BillDetailActivity;
import cn.prilafen.dnh.bill.activity.HistoryBillsActivity;
import cn.prilafen.dnh.bill.activity.RepaidHostActivity;
import cn.prilafen.dnh.ui.activity.RepayRequestActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.dnh.DnhTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A month's bill with what was paid and its items, and the history of bills by year.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillDetailTest {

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
    public void theBillShowsItsAmountPaymentsAndItemsAndLeadsToRepay() throws Exception {
        stub.ok(BILL_DETAIL, "{\"status\":3,\"statusText\":\"已逾期\",\"stateMentMonth\":\"2018-11\",\"billAmount\":\"1040.00\","
                + "\"totalPaid\":\"520.00\",\"itemTotalCount\":1,\"items\":[{\"title\":\"第2期\",\"date\":\"2018-11-10\",\"amount\":\"520.00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class);
        intent.putExtra("bill_detail_month", "2018-11");
        intent.putExtra("can_repay", true);
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        final View root = bill.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "¥1,040.00") && showsText(root, "已逾期") && showsText(root, "第2期")
                && showsText(root, "已还 ¥520.00"));
        assertEquals("2018-11", new JSONObject(stub.last(BILL_DETAIL).body).getJSONObject("bizParams").getString("month"));

        tap(bill, "已还 ¥520.00");
        assertEquals("2018-11", nextStarted(RepaidHostActivity.class).getStringExtra("bill_month"));
        tap(bill, "去还款");
        assertNotNull(nextStarted(RepayRequestActivity.class));
    }

    @Test
    public void anUpwardFlingKeepsTheRepaidTabTheUserTapped() throws Exception {
        RepaidHostActivity repaid = Robolectric.buildActivity(RepaidHostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RepaidHostActivity.class).putExtra("bill_month", "2018-11")).setup().get();
        // what a tap on the third tab does (Robolectric's TabHost draws no tab to tap)
        TabHost tabs = (TabHost) repaid.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        long now = SystemClock.uptimeMillis();
        repaid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        repaid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 250, 0));
        repaid.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void aFailedLoadLeavesNoRepayButtonAndTheEmptyItems() throws Exception {
        stub.fail(BILL_DETAIL, "500", "系统繁忙");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class);
        intent.putExtra("bill_detail_month", "2018-11");
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        final View root = bill.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, RuntimeEnvironment.getApplication().getString(R.string.dnh_bill_no_items)));
        assertTrue(!bill.findViewById(R.id.btn_repay).isShown());
    }

    @Test
    public void theHistoryGroupsBillsByYearAndOpensAMonth() throws Exception {
        stub.ok(HISTORY_BILLS, "{\"total\":3,\"map\":{\"2018\":[{\"billMonth\":\"2018-11\",\"month\":\"11月\",\"amount\":\"1040.00\","
                + "\"statusText\":\"已逾期\",\"year\":\"2018\"},{\"billMonth\":\"2018-10\",\"month\":\"10月\",\"amount\":\"520.00\","
                + "\"statusText\":\"已还清\",\"year\":\"2018\"}],\"2017\":[{\"billMonth\":\"2017-12\",\"month\":\"12月\","
                + "\"amount\":\"300.00\",\"statusText\":\"已还清\",\"year\":\"2017\"}]}}");
        HistoryBillsActivity history = Robolectric.buildActivity(HistoryBillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryBillsActivity.class)).setup().get();
        final View root = history.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "11月") && showsText(root, "10月") && showsText(root, "12月"));

        tap(history, "12月");
        assertEquals("2017-12", nextStarted(BillDetailActivity.class).getStringExtra("bill_detail_month"));
    }

    @Test
    public void noHistoryShowsTheEmptyPage() throws Exception {
        stub.ok(HISTORY_BILLS, "{\"total\":0}");
        HistoryBillsActivity history = Robolectric.buildActivity(HistoryBillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryBillsActivity.class)).setup().get();
        final View root = history.findViewById(android.R.id.content);
        waitFor(() -> history.findViewById(R.id.layout_network_error).isShown());
        assertTrue(!history.findViewById(R.id.rv_history_bills).isShown());
    }
}
