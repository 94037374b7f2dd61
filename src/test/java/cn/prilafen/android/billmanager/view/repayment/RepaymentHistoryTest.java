package cn.prilafen.android.billmanager.view.repayment;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.caller;
import static cn.prilafen.android.billmanager.BillTestSupport.onOneLine;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.android.billmanager.BillTestSupport.viewWithText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The loan repayment history (Kotlin pages), opened the way the loan bill page opens it, and the
 * detail of one repayment.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RepaymentHistoryTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    @Test
    public void historyByYearOpensTheRepaymentDetail() throws Exception {
        stub.ok(PATH + "dnhRepaymentList", "{\"list\":[{\"repaymentId\":\"R1\",\"repaymentYear\":\"2018年\",\"creditCardName\":\"招商银行(1234)\","
                + "\"repaymentAmount\":\"520.00\",\"repaymentEndTime\":\"2018-11-10\",\"status\":\"还款成功\",\"repaymentStatus\":2}]}");
        DnhCloanRepaymentHistoryActivity.start(caller(), 5, 0);
        Intent toHistory = nextStarted(DnhCloanRepaymentHistoryActivity.class);
        DnhCloanRepaymentHistoryActivity history = Robolectric.buildActivity(DnhCloanRepaymentHistoryActivity.class, toHistory).setup().get();
        final View root = history.findViewById(android.R.id.content);
        waitFor(() -> stub.last(PATH + "dnhRepaymentList") != null);
        JSONObject sentInput = sent(stub, PATH + "dnhRepaymentList");
        assertEquals(5, sentInput.getInt("bizType"));
        assertEquals(0, sentInput.getInt("start"));

        ExpandableListView list = history.findViewById(R.id.elv_history);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        waitFor(() -> showsText(root, "招商银行(1234)"));
        HostTestSupport.tap(history, "招商银行(1234)");
        Intent toDetail = nextStarted(RepaymentInfoActivity.class);
        assertNotNull(toDetail);
        assertEquals("R1", toDetail.getStringExtra("param_repayment_id"));

        stub.ok(PATH + "repaymentInfo", "{\"repaymentId\":\"R1\",\"amount\":\"520.00\",\"repaymentStatus\":2,"
                + "\"transactionStartTime\":\"2018-11-09\",\"transactionEndTime\":\"2018-11-10\",\"channelTypeSummary\":\"招商银行储蓄卡\"}");
        RepaymentInfoActivity detail = Robolectric.buildActivity(RepaymentInfoActivity.class, toDetail).setup().get();
        final View detailRoot = detail.findViewById(android.R.id.content);
        waitFor(() -> showsText(detailRoot, "还款成功"));
        assertEquals("R1", sent(stub, PATH + "repaymentInfo").getString("repaymentId"));
        // each value stands beside its label
        assertTrue(onOneLine(detailRoot, "还款方式", "招商银行储蓄卡") && onOneLine(detailRoot, "还款编号", "R1")
                && onOneLine(detail.findViewById(R.id.si_repayment_date), "还款日期", "2018-11-10"));
    }

    /** A first page that fails shows the error page instead of the list. */
    @Test
    public void aFailedFirstPageShowsTheErrorPage() throws Exception {
        stub.fail(PATH + "bldRepayRecordList", "500", "系统繁忙");
        WhiteCollarRepaymentHistoryActivity.start(caller());
        WhiteCollarRepaymentHistoryActivity history = Robolectric.buildActivity(WhiteCollarRepaymentHistoryActivity.class,
                nextStarted(WhiteCollarRepaymentHistoryActivity.class)).setup().get();
        waitFor(() -> stub.last(PATH + "bldRepayRecordList") != null);
        waitFor(() -> !history.findViewById(R.id.elv_history).isShown());
    }
}
