package cn.prilafen.tqh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.tqh.ui.activity.TqhBillInstallActivity;
import cn.prilafen.tqh.ui.activity.TqhHomeActivity;
import cn.prilafen.tqh.ui.activity.TqhLoanRecordActivity;
import cn.prilafen.tqh.ui.activity.TqhLoanStageActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Loan records, from the home's debt area: the records list, a record's loan stage, or its bill
 * instalments when the loan is in instalments (status 2).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TqhRecordsTest {

    static final String RECORDS = "/tnp/app/tqh/loan/records";
    static final String STAGE = "/tnp/app/tqh/loan/stage";
    static final String INSTALL = "/tnp/app/tqh/bill/install";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tok", "alias");
        stub.ok(TqhHomeTest.HOME, "{\"applyStatus\":1,\"loanInfo\":{\"loanAmount\":\"3000.00\"}}");
        stub.ok(RECORDS, "{\"list\":[{\"loanId\":\"L1\",\"loanAmount\":\"3000.00\",\"loanDate\":\"2026-01-02\",\"statusDesc\":\"还款中\"}]}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The records page opened from the home's debt area, its first row shown. */
    private RecyclerView openRecords() throws Exception {
        TqhHomeActivity home = TqhHomeTest.openHome();
        final TextView debt = (TextView) home.findViewById(TqhResources.Ids.tv_debt_amount);
        waitFor(() -> "3000.00".equals(debt.getText().toString()));
        tap(home, "3000.00");
        HostTestSupport.advance(100);
        TqhLoanRecordActivity records = Robolectric.buildActivity(TqhLoanRecordActivity.class,
                nextStarted(TqhLoanRecordActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(TqhResources.Ids.rv_loan_record);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        String asked = stub.last(RECORDS).body + stub.last(RECORDS).query;
        assertTrue(asked, asked.contains("\"page\":1"));
        return list;
    }

    @Test
    public void aRecordInInstalmentsOpensItsBillInstalments() throws Exception {
        stub.ok(STAGE, "{\"status\":2,\"loanId\":\"L1\"}");
        stub.ok(INSTALL, "{\"totalAmount\":\"1040.00\",\"installs\":[{\"period\":\"1/2\",\"amount\":\"520.00\"},{\"period\":\"2/2\",\"amount\":\"520.00\"}]}");
        RecyclerView list = openRecords();

        tap(list, "还款中");
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(TqhBillInstallActivity.class)) != null);
        assertEquals("L1", started[0].getStringExtra("loan_id"));
        TqhBillInstallActivity install = Robolectric.buildActivity(TqhBillInstallActivity.class, started[0]).setup().get();
        final TextView total = (TextView) install.findViewById(TqhResources.Ids.tv_install_total);
        waitFor(() -> "1040.00".equals(total.getText().toString()));
        assertEquals(2, ((RecyclerView) install.findViewById(TqhResources.Ids.rv_install)).getAdapter().getItemCount());
    }

    @Test
    public void anyOtherRecordOpensItsLoanStages() throws Exception {
        stub.ok(STAGE, "{\"status\":1,\"loanId\":\"L1\",\"loanAmount\":\"3000.00\",\"stages\":[{\"period\":\"1/3\",\"amount\":\"1000.00\"}]}");
        RecyclerView list = openRecords();

        tap(list, "还款中");
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(TqhLoanStageActivity.class)) != null);
        TqhLoanStageActivity stage = Robolectric.buildActivity(TqhLoanStageActivity.class, started[0]).setup().get();
        assertEquals("3000.00", ((TextView) stage.findViewById(TqhResources.Ids.tv_loan_amount)).getText().toString());
        assertEquals(1, ((RecyclerView) stage.findViewById(TqhResources.Ids.rv_stage)).getAdapter().getItemCount());
    }
}
