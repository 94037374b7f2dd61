package cn.prilafen.android.cardloan;

import android.content.Intent;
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
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cardloan.ui.activity.LoanRecordActivity;
import cn.prilafen.android.cardloan.ui.activity.RepayStagingBillActivity;
import cn.prilafen.android.cardloan.ui.activity.RepaymentHomeActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cardloan.CardLoanTestSupport.HOME;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.LOAN_RECORD;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.REPAY_HOME;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.STAGING_BILL;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.sent;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.showsText;
import static cn.prilafen.android.cardloan.CardLoanTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The repayment overview's staging bills and loan records.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillsAndRecordsTest {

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
    public void overviewShowsTheLoansStagingBillsAndTheLoanRecords() throws Exception {
        stub.ok(REPAY_HOME, HOME);
        RepaymentHomeActivity home = Robolectric.buildActivity(RepaymentHomeActivity.class).setup().get();
        waitFor(() -> text(home.findViewById(R.id.tv_card_amount)).equals("1,280.50"));

        stub.ok(STAGING_BILL, "[{\"groupTitle\":\"2019年\",\"bills\":["
                + "{\"periodInfo\":\"1/12期\",\"billAmount\":\"880\",\"repaymentDay\":\"04-20\",\"billStatus\":4,\"billStatusDesc\":\"已还清\"},"
                + "{\"periodInfo\":\"2/12期\",\"billAmount\":\"880\",\"repaymentDay\":\"05-20\",\"billStatus\":3,\"billStatusDesc\":\"已逾期\",\"otherFeeDesc\":\"含罚息8.80\"}]}]");
        HostTestSupport.tap(home, home.getString(R.string.cdl_title_staging_bill));
        Intent bills = nextStarted(RepayStagingBillActivity.class);
        RepayStagingBillActivity billPage = Robolectric.buildActivity(RepayStagingBillActivity.class, bills).setup().get();
        View billList = billPage.findViewById(R.id.elv_record);
        waitFor(() -> showsText(billList, "2/12期"));
        JSONObject asked = sent(stub, STAGING_BILL);
        assertEquals("L1", asked.getString("loanId"));
        assertEquals(23, asked.getInt("bizType"));
        assertTrue(showsText(billList, "2019年") && showsText(billList, "还款日：05-20")
                && showsText(billList, "880.00") && showsText(billList, "含罚息8.80"));
        assertEquals(billPage.getResources().getColor(R.color.cdl_color_ffFF7427), stateColor(billList, "已逾期"));
        assertEquals(billPage.getResources().getColor(R.color.cdl_color_ff85D068), stateColor(billList, "已还清"));

        stub.ok(LOAN_RECORD, "[{\"month\":\"2019年04月\",\"bills\":[{\"bizName\":\"卡贷\",\"loanDate\":\"2019-04-02\","
                + "\"amount\":\"10000\",\"tendor\":\"12\",\"status\":2,\"statusDesc\":\"已结清\"}]}]");
        HostTestSupport.tap(home, home.getString(R.string.cdl_title_loan_record));
        LoanRecordActivity records = Robolectric.buildActivity(LoanRecordActivity.class, nextStarted(LoanRecordActivity.class)).setup().get();
        View recordList = records.findViewById(R.id.elv_loan_record);
        waitFor(() -> showsText(recordList, "¥10000.00"));
        assertTrue(showsText(recordList, "2019年04月") && showsText(recordList, "卡贷")
                && showsText(recordList, "12期") && showsText(recordList, "2019-04-02"));
        assertEquals(records.getResources().getColor(R.color.cdl_color_ffcccccc), stateColor(recordList, "已结清"));
    }

    /** The text colour of the shown TextView holding exactly this text. */
    private static int stateColor(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return ((TextView) view).getCurrentTextColor();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int found = stateColor(group.getChildAt(i), text);
                if (found != 0) {
                    return found;
                }
            }
        }
        return 0;
    }
}
