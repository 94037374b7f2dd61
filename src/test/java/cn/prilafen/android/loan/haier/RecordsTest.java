package cn.prilafen.android.loan.haier;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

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

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.loan.haier.ui.activity.HaierHomeActivity;
import cn.prilafen.android.loan.haier.ui.activity.HaierWebviewActivity;
import cn.prilafen.android.loan.haier.ui.activity.LoanRecordActivity;
import cn.prilafen.android.loan.haier.ui.activity.RecordActivity;
import cn.prilafen.android.loan.haier.ui.activity.RecordAllRePayActivity;
import cn.prilafen.android.loan.haier.ui.activity.RecordDetailActivity;
import cn.prilafen.android.loan.haier.ui.fragment.HomeAuditingFragment;
import cn.prilafen.android.loan.haier.ui.fragment.RecordAllFragment;
import cn.prilafen.android.loan.haier.ui.fragment.RecordCurrentFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.loan.haier.HaierTestSupport.BILL_DETAIL;
import static cn.prilafen.android.loan.haier.HaierTestSupport.BILL_LIST;
import static cn.prilafen.android.loan.haier.HaierTestSupport.HOME_STATUS;
import static cn.prilafen.android.loan.haier.HaierTestSupport.LOAN_RECORDS;
import static cn.prilafen.android.loan.haier.HaierTestSupport.PAY_PLAN;
import static cn.prilafen.android.loan.haier.HaierTestSupport.sent;
import static cn.prilafen.android.loan.haier.HaierTestSupport.shown;
import static cn.prilafen.android.loan.haier.HaierTestSupport.showsText;
import static cn.prilafen.android.loan.haier.HaierTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My bills, opened from the home: the current bills and all loans, a loan's bills and the plan to
 * repay it all.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordsTest {

    private static final String BILLS = "{\"current\":{\"equalStatus\":false,\"hasOverdue\":false,\"plans\":[{\"orderId\":\"O1\","
            + "\"installmentNumber\":2,\"tenor\":6,\"dueDate\":\"05-20\",\"amount\":\"3400\",\"statusDesc\":\"待还\"}]},"
            + "\"total\":[{\"orderId\":\"O1\",\"title\":\"够花借款\",\"amount\":\"20000\",\"loanDate\":\"2026-03-01\",\"tenor\":6,"
            + "\"statusDesc\":\"还款中\"}]}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
    }

    @After
    public void tearDown() {
        // the list presenters leave the event bus with their pages
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginFacade.clearLoginInfo();
        stub.stop();
    }

    /**
     * The home's bills link opens both lists; a loan opens its bills, and "repay all" asks for the
     * plan that settles the loan and shows it.
     */
    @Test
    public void billsToLoanDetailToRepayAll() throws Exception {
        RecordActivity records = openRecords(BILLS);
        waitFor(() -> shown(records, RecordCurrentFragment.class) != null && shown(records, RecordAllFragment.class) != null);
        View current = shown(records, RecordCurrentFragment.class).getView();
        waitFor(() -> current.findViewById(R.id.tv_goto_pay).getVisibility() == View.VISIBLE);
        View plans = current.findViewById(R.id.rv_record_current);
        waitFor(() -> showsText(plans, records.getString(R.string.haier_loan_term_arg1, 2, 6)));
        assertTrue(showsText(plans, records.getString(R.string.haier_rmb_arg, "3,400.00")));

        HostTestSupport.tap(records, records.getString(R.string.haier_str_current_all_bill));
        View loans = shown(records, RecordAllFragment.class).getView().findViewById(R.id.rv_record);
        waitFor(() -> ((ViewPager) records.findViewById(R.id.vp_record)).getCurrentItem() == 1 && showsText(loans, "够花借款"));
        stub.ok(BILL_DETAIL, "{\"orderId\":\"O1\",\"title\":\"够花借款\",\"tenor\":6,\"amount\":\"20000\",\"status\":2,"
                + "\"statusDesc\":\"还款中\",\"payedAmount\":\"3400\",\"leftAmount\":\"16600\",\"billList\":["
                + "{\"installmentNumber\":1,\"tenor\":6,\"amount\":\"3,400.00\",\"status\":1,\"statusDesc\":\"已还\"},"
                + "{\"installmentNumber\":2,\"tenor\":6,\"amount\":\"3,400.00\",\"status\":4,\"statusDesc\":\"待还\"}]}");
        HostTestSupport.tap(loans, "够花借款");
        Intent detailIntent = nextStarted(RecordDetailActivity.class);
        assertEquals("O1", detailIntent.getStringExtra("orderId"));
        ActivityController<RecordDetailActivity> detailPage = Robolectric.buildActivity(RecordDetailActivity.class, detailIntent).setup();
        opened.add(detailPage);
        RecordDetailActivity detail = detailPage.get();
        RecyclerView bills = detail.findViewById(R.id.rv_record_detail);
        waitFor(() -> showsText(bills, "够花借款"));
        assertTrue(showsText(bills, "已还"));
        assertEquals("O1", sent(stub, BILL_DETAIL).getString("orderId"));

        stub.ok(PAY_PLAN, "{\"orderIds\":\"O1\",\"type\":3,\"amount\":\"16600\",\"leftAmount\":\"16600\",\"payedAmount\":\"3400\","
                + "\"principal\":\"16000\",\"interest\":\"600\",\"bankCardId\":7,\"bankCardName\":\"招商银行(1234)\"}");
        HostTestSupport.tap(detail, detail.getString(R.string.haier_str_all_repay));
        waitFor(() -> stub.requests(PAY_PLAN).size() == 1);
        JSONObject plan = sent(stub, PAY_PLAN);
        assertEquals("O1", plan.getString("orderIds"));
        assertEquals(3, plan.getInt("type"));
        final Intent[] repayIntent = new Intent[1];
        waitFor(() -> (repayIntent[0] = nextStarted(RecordAllRePayActivity.class)) != null);
        RecordAllRePayActivity repay = Robolectric.buildActivity(RecordAllRePayActivity.class, repayIntent[0]).setup().get();
        assertEquals("16,600.00", text(repay.findViewById(R.id.tv_2)));
        assertEquals("16,600.00", text(repay.findViewById(R.id.tv_4)));
        assertEquals("3,400.00", text(repay.findViewById(R.id.tv_6)));
    }

    /** With an overdue bill the all-bills tab stays closed and the page says why. */
    @Test
    public void overdueBillLocksTheAllBillsTab() throws Exception {
        RecordActivity records = openRecords(BILLS.replace("\"hasOverdue\":false", "\"hasOverdue\":true"));
        waitFor(() -> records.findViewById(R.id.tv_top_tip).getVisibility() == View.VISIBLE);
        HostTestSupport.tap(records, records.getString(R.string.haier_str_current_all_bill));
        HaierTestSupport.waitForToast("请先还清逾期账单。未还清逾期账单时不可进入全部账单页面");
        assertEquals(0, ((ViewPager) records.findViewById(R.id.vp_record)).getCurrentItem());
    }

    /** The loan records come by month; a loan's contract opens in the web page. */
    @Test
    public void loanRecordsByMonthOpenTheirContract() throws Exception {
        stub.ok(LOAN_RECORDS, "[{\"month\":\"2026年3月\",\"bills\":[{\"amount\":\"20000\",\"period\":6,\"loanDate\":\"03-01\","
                + "\"status\":1,\"statusDesc\":\"还款中\",\"bankInfo\":{\"cardName\":\"招商银行(1234)\"},"
                + "\"protocolUrl\":\"https://h5.app.example/haier/contract/O1\"}]}]");
        LoanRecordActivity page = Robolectric.buildActivity(LoanRecordActivity.class).setup().get();
        ExpandableListView list = page.findViewById(R.id.elv_records);
        waitFor(() -> showsText(list, "2026年3月"));
        assertTrue(showsText(list, page.getString(R.string.haier_loan_amount_arg, "20000")));
        HostTestSupport.tap(page, "借款协议");
        assertEquals("https://h5.app.example/haier/contract/O1",
                nextStarted(HaierWebviewActivity.class).getStringExtra("h5_url"));
    }

    private RecordActivity openRecords(String bills) throws Exception {
        stub.ok(HOME_STATUS, "{\"status\":2,\"details\":{\"title\":\"额度审核中\",\"buttonInfo\":{\"text\":\"去借款\"}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open(caller, "prilafen://hybrid/page/haier/home");
        ActivityController<HaierHomeActivity> homePage = Robolectric.buildActivity(HaierHomeActivity.class, nextStarted(HaierHomeActivity.class)).setup();
        HaierHomeActivity home = homePage.get();
        waitFor(() -> shown(home, HomeAuditingFragment.class) != null);
        HostTestSupport.tap(home, "我的账单");

        stub.ok(BILL_LIST, bills);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, nextStarted(RecordActivity.class)).setup();
        opened.add(controller);
        return controller.get();
    }
}
