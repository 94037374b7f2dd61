package cn.prilafen.cloan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.cloan.model.beans.ResultInfo;
import cn.prilafen.cloan.ui.activity.LoanRequestActivity;
import cn.prilafen.cloan.ui.activity.LoanResultActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.cloan.CloanTestSupport.LOAN_APPLY;
import static cn.prilafen.cloan.CloanTestSupport.LOAN_TRIAL;
import static cn.prilafen.cloan.CloanTestSupport.sent;
import static cn.prilafen.cloan.CloanTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The loan request as the host starts it by its intent: the amount is tried on the backend, the
 * plans, purpose and card are chosen, and the application leads to the result page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanRequestTest {

    private static final String TRIAL = "{\"purposes\":[{\"code\":\"P1\",\"name\":\"装修\"},{\"code\":\"P2\",\"name\":\"旅游\"}],"
            + "\"cards\":[{\"cardId\":\"C1\",\"bankName\":\"工商银行\"},{\"cardId\":\"C2\",\"bankName\":\"招商银行\",\"isBase\":1}],"
            + "\"plans\":[{\"periods\":3,\"perRepay\":\"1700.00\",\"downpayment\":\"1700.00\"},"
            + "{\"periods\":6,\"perRepay\":\"860.00\",\"downpayment\":\"860.00\"},"
            + "{\"periods\":9,\"perRepay\":\"580.00\",\"downpayment\":\"580.00\"},"
            + "{\"periods\":12,\"perRepay\":\"440.00\",\"downpayment\":\"440.00\"}]}";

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

    private LoanRequestActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanRequestActivity.class);
        return Robolectric.buildActivity(LoanRequestActivity.class, intent).setup().get();
    }

    @Test
    public void anAppliedLoanLeadsToTheResultPageWithWhatWasChosen() throws Exception {
        stub.ok(LOAN_TRIAL, TRIAL);
        stub.ok(LOAN_APPLY, "{\"loanId\":\"L100\",\"status\":2,\"title\":\"审核中\",\"promotionMsg\":\"预计两小时内完成审核\"}");
        final LoanRequestActivity page = open();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行"));

        ((TextView) page.findViewById(R.id.edt_amount_input)).setText("5000");
        final RecyclerView plans = (RecyclerView) page.findViewById(R.id.stage_recycler);
        // three plans and the "more" row; the first plan is chosen and its first repayment shown
        waitFor(() -> plans.getChildCount() == 4 && showsText(root, "¥1700.00"));
        tap(plans, "更多分期方案");
        waitFor(() -> plans.getChildCount() == 4 && showsText(plans, "12期"));
        tap(plans, "6期");
        waitFor(() -> showsText(page.findViewById(R.id.rl_downpayment), "¥860.00"));

        tap(page, "借款用途");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ViewGroup purposes = (ViewGroup) dialog.findViewById(android.R.id.content);
        waitFor(() -> showsText(purposes, "旅游"));
        tap(purposes, "旅游");
        assertFalse(dialog.isShowing());

        tap(page, "立即申请");
        waitFor(() -> page.isFinishing());
        assertEquals("5000", sent(stub, LOAN_APPLY).getString("amount"));
        assertEquals(6, sent(stub, LOAN_APPLY).getInt("periods"));
        assertEquals("P2", sent(stub, LOAN_APPLY).getString("purposeCode"));
        assertEquals("C2", sent(stub, LOAN_APPLY).getString("cardId"));
        assertEquals("5000", sent(stub, LOAN_TRIAL).getString("amount"));

        Intent result = nextStarted(LoanResultActivity.class);
        assertNotNull(result);
        ResultInfo info = result.getParcelableExtra("result");
        assertEquals(1, info.type);
        assertEquals(2, info.status);
        assertEquals("L100", info.loanId);
        assertEquals("预计两小时内完成审核", info.promotionMsg);
    }

    @Test
    public void anAmountThatCannotBeLentShowsTheHintAndTheSuggestedAmounts() throws Exception {
        stub.ok(LOAN_TRIAL, "{\"errorMsg\":\"最高可借3000元\",\"suggestions\":[\"1000\",\"3000\"],"
                + "\"plans\":[{\"periods\":3,\"perRepay\":\"1700.00\",\"downpayment\":\"1700.00\"}]}");
        final LoanRequestActivity page = open();
        ((TextView) page.findViewById(R.id.edt_amount_input)).setText("5000");
        final RecyclerView suggestions = (RecyclerView) page.findViewById(R.id.suggestion_recycler);
        waitFor(() -> stub.requests(LOAN_TRIAL).size() == 2
                && showsText(page.findViewById(R.id.tv_error_hint), "最高可借3000元") && suggestions.getChildCount() == 2);
        // no plan is offered for an amount that cannot be lent, so nothing can be applied for
        assertEquals(View.GONE, page.findViewById(R.id.stage_layout).getVisibility());
        assertFalse(page.findViewById(R.id.btn_apply).isEnabled());

        tap(suggestions, "3000");
        waitFor(() -> stub.requests(LOAN_TRIAL).size() == 3);
        assertEquals("3000", sent(stub, LOAN_TRIAL).getString("amount"));
        assertEquals("3000", ((TextView) page.findViewById(R.id.edt_amount_input)).getText().toString());
    }

    @Test
    public void noApplicationIsSentWithoutAPurpose() throws Exception {
        stub.ok(LOAN_TRIAL, TRIAL);
        final LoanRequestActivity page = open();
        ((TextView) page.findViewById(R.id.edt_amount_input)).setText("5000");
        waitFor(() -> page.findViewById(R.id.btn_apply).isEnabled());

        tap(page, "立即申请");
        HostTestSupport.advance(100);
        assertTrue(stub.requests(LOAN_APPLY).isEmpty());
        assertFalse(page.isFinishing());
    }
}
