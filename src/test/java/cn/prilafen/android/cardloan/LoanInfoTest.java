package cn.prilafen.android.cardloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import cn.prilafen.android.cardloan.ui.activity.InsuranceInfoActivity;
import cn.prilafen.android.cardloan.ui.activity.LoanInfoActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cardloan.CardLoanTestSupport.INSURANCE_INFO;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.LOAN_INFO;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.sent;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.showsText;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The loan detail, started by its intent as the host may start it (loan id and business type),
 * and the insurance page it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanInfoTest {

    private static final String DETAIL = "{\"loanInfo\":{\"loanId\":\"L1\",\"status\":1,\"statusDesc\":\"还款中\","
            + "\"amount\":\"10000\",\"tenor\":\"12\",\"loanDate\":\"2019-04-02\",\"sourceTypeDesc\":\"App\","
            + "\"details\":[{\"title\":\"申请\",\"desc\":\"04-01\"},{\"title\":\"放款\",\"desc\":\"04-02\",\"isCurrentNode\":true}]},"
            + "\"cardInfo\":{\"creditCardName\":\"招商银行信用卡\",\"debitCardName\":\"工商银行储蓄卡\",\"isAutoRepay\":true},"
            + "\"insuranceInfo\":{\"orderId\":\"INS1\",\"orderStatusDesc\":\"保障中\"}}";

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
    public void loanDetailLeadsToItsInsurance() throws Exception {
        stub.ok(LOAN_INFO, DETAIL);
        LoanInfoActivity detail = open().get();
        waitFor(() -> showsText(detail.findViewById(R.id.tv_loan_state), "还款中"));
        assertEquals("¥10000.00", text(detail.findViewById(R.id.tv_loan_amount)));
        assertEquals("12期", text(detail.findViewById(R.id.tv_loan_term)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_order_step)).getAdapter().getItemCount());
        assertEquals("工商银行储蓄卡", text(detail.findViewById(R.id.tv_debit_card_name)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_debit_auto_give).getVisibility());
        assertEquals("L1", text(detail.findViewById(R.id.tv_order_no)));
        JSONObject asked = sent(stub, LOAN_INFO);
        assertEquals("L1", asked.getString("loanId"));
        assertEquals(23, asked.getInt("bizType"));

        assertEquals("保障中", text(detail.findViewById(R.id.tv_insurance_status)));
        HostTestSupport.tap(detail, "保障中");
        Intent insurance = nextStarted(InsuranceInfoActivity.class);
        assertEquals("INS1", insurance.getStringExtra("cdl_insuranceid"));
        assertEquals(23, insurance.getIntExtra("bizType", 0));

        stub.ok(INSURANCE_INFO, "{\"details\":[{\"label\":\"保险名称\",\"value\":\"借款人意外险\"},"
                + "{\"label\":\"保单号\",\"value\":\"P0001\"}]}");
        InsuranceInfoActivity page = Robolectric.buildActivity(InsuranceInfoActivity.class, insurance).setup().get();
        View rows = page.findViewById(R.id.rv_insurance);
        waitFor(() -> showsText(rows, "借款人意外险") && showsText(rows, "保单号"));
        assertEquals("INS1", sent(stub, INSURANCE_INFO).getString("orderId"));
    }

    /**
     * A first load that fails shows the error page; once a detail is shown, a failed reload on
     * return to the page only shows a toast and keeps the detail.
     */
    @Test
    public void failedLoadShowsTheErrorPageUntilADetailIsShown() throws Exception {
        stub.fail(LOAN_INFO, "500001", "系统繁忙");
        ActivityController<LoanInfoActivity> controller = open();
        View errorFrame = controller.get().findViewById(R.id.lib_layout_network_error);
        waitFor(() -> errorFrame.getVisibility() == View.VISIBLE);

        stub.ok(LOAN_INFO, DETAIL);
        HostTestSupport.tap(controller.get(), "刷新");
        waitFor(() -> showsText(controller.get().findViewById(R.id.tv_loan_state), "还款中"));
        assertEquals(View.GONE, errorFrame.getVisibility());

        stub.fail(LOAN_INFO, "500002", "请稍后再试");
        controller.pause().resume();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(View.GONE, errorFrame.getVisibility());
        assertEquals("还款中", text(controller.get().findViewById(R.id.tv_loan_state)));
        assertEquals(3, stub.requests(LOAN_INFO).size());
    }

    /**
     * Opened without a business type, the retry from the error page and the insurance page use
     * the same fallback type 23 as the first load.
     */
    @Test
    public void withoutABusinessTypeTheRetryAndTheInsuranceUseTheFallbackType() throws Exception {
        stub.fail(LOAN_INFO, "500001", "系统繁忙");
        LoanInfoActivity detail = Robolectric.buildActivity(LoanInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoanInfoActivity.class).putExtra("loanid", "L1")).setup().get();
        View errorFrame = detail.findViewById(R.id.lib_layout_network_error);
        waitFor(() -> errorFrame.getVisibility() == View.VISIBLE);

        stub.ok(LOAN_INFO, DETAIL);
        HostTestSupport.tap(detail, "刷新");
        waitFor(() -> showsText(detail.findViewById(R.id.tv_loan_state), "还款中"));
        assertEquals(23, sent(stub, LOAN_INFO).getInt("bizType"));

        HostTestSupport.tap(detail, "保障中");
        assertEquals(23, nextStarted(InsuranceInfoActivity.class).getIntExtra("bizType", 0));
    }

    private static ActivityController<LoanInfoActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanInfoActivity.class)
                .putExtra("loanid", "L1").putExtra("bizType", 23);
        return Robolectric.buildActivity(LoanInfoActivity.class, intent).setup();
    }
}
