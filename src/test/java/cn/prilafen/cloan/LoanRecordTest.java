package cn.prilafen.cloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import cn.prilafen.cloan.ui.activity.LoanBillInstallActivity;
import cn.prilafen.cloan.ui.activity.LoanRecordActivity;
import cn.prilafen.cloan.ui.activity.LoanStageActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.cloan.CloanTestSupport.BILL_RECORD;
import static cn.prilafen.cloan.CloanTestSupport.STAGE_DETAIL;
import static cn.prilafen.cloan.CloanTestSupport.sent;
import static cn.prilafen.cloan.CloanTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Loan records: a loan still in progress opens its stages, a loan being repaid its instalments.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanRecordTest {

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
    public void aRecordOpensItsStagesOrItsInstalments() throws Exception {
        stub.ok(BILL_RECORD, "{\"count\":2,\"rows\":["
                + "{\"loanId\":\"L1\",\"purpose\":\"装修\",\"loanTime\":\"2018-05-01\",\"loanAmount\":\"5000\",\"tenor\":6,\"status\":2,\"statusMsg\":\"审核中\","
                + "\"loanDetails\":[{\"statusMsg\":\"提交申请\",\"handleTime\":\"2018-05-01 10:00\"},{\"statusMsg\":\"审核中\",\"handleTime\":\"2018-05-01 10:05\"}]},"
                + "{\"loanId\":\"L2\",\"purpose\":\"旅游\",\"loanTime\":\"2018-01-10\",\"loanAmount\":\"8000\",\"tenor\":12,\"status\":1,\"statusMsg\":\"还款中\"}]}");
        stub.ok(STAGE_DETAIL, "{\"status\":0,\"statusMsg\":\"还款中\",\"loanAmount\":\"8000.00\",\"tenor\":12,\"totalNeedPay\":\"5600.00\",\"totalPaid\":\"2800.00\","
                + "\"loanTime\":\"2018-01-10\",\"periods\":[{\"period\":\"1/12\",\"amount\":\"700.00\",\"capital\":\"666.67\",\"interest\":\"33.33\",\"periodAmountMsg\":\"本金666.67元，利息33.33元\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanRecordActivity.class);
        LoanRecordActivity records = Robolectric.buildActivity(LoanRecordActivity.class, intent).setup().get();

        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(0, sent(stub, BILL_RECORD).getInt("offset"));
        assertTrue(showsText(list.getChildAt(0), "5,000.00"));

        tap(list, "审核中");
        LoanStageActivity stages = Robolectric.buildActivity(LoanStageActivity.class, nextStarted(LoanStageActivity.class)).setup().get();
        final View stageRoot = stages.findViewById(android.R.id.content);
        waitFor(() -> showsText(stageRoot, "提交申请"));
        assertTrue(showsText(stageRoot, "借款编号：L1") && showsText(stageRoot, "分6期"));

        tap(list, "还款中");
        Intent toInstalments = nextStarted(LoanBillInstallActivity.class);
        assertEquals("L2", toInstalments.getStringExtra("loan_id"));
        LoanBillInstallActivity instalments = Robolectric.buildActivity(LoanBillInstallActivity.class, toInstalments).setup().get();
        final View installRoot = instalments.findViewById(android.R.id.content);
        // the summary card, then one row per period; the current period shows its amounts
        waitFor(() -> showsText(installRoot, "待还：5600.00") && showsText(installRoot, "1/12"));
        assertEquals("L2", sent(stub, STAGE_DETAIL).getString("loanId"));
        assertEquals(View.VISIBLE, instalments.findViewById(R.id.ll_bottom).getVisibility());
    }
}
