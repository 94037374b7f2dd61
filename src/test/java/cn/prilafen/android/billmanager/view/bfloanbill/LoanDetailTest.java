package cn.prilafen.android.billmanager.view.bfloanbill;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanDetailEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhDetailEntrance;
import cn.prilafen.android.billmanager.view.bld.BldBillDetailActivity;
import cn.prilafen.android.billmanager.view.bld.BldPayResultActivity;
import cn.prilafen.android.billmanager.view.bld.BldRepayActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanBillDetailActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanHomePageActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanListActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanRepayActivity;
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.caller;
import static cn.prilafen.android.billmanager.BillTestSupport.laidOut;
import static cn.prilafen.android.billmanager.BillTestSupport.onOneLine;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.showsPicture;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The loan detail pages opened by their routes: the DNH and cash-loan details (dnhDetail,
 * cloanDetail), the white-collar loan (whiteCollarLoanDetail) with its repayment, the petty loan
 * detail (pettyLoanDetail) and home (pettyLoanEntrance). Each detail's plan shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanDetailTest {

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

    private static String instalment(int number, String status, String message) {
        return "{\"installmentNumber\":" + number + ",\"tenor\":6,\"currentRepayment\":\"520\",\"repaymentDay\":\"2019-0" + number
                + "-20\",\"statusMsg\":\"" + status + "\",\"periodLoanMsg\":\"" + message + "\"}";
    }

    private static final String DNH_LOAN = "{\"info\":{\"loanId\":\"L1\",\"creditCardName\":\"招商银行信用卡\",\"currentRepayment\":\"520\","
            + "\"tenor\":6,\"transactionEndTime\":\"2018-12-20 00:00:00\",\"paidAmount\":\"1040\",\"balance\":\"2080\",\"repaymentFlag\":1,"
            + "\"withholding\":1},\"list\":[" + instalment(3, "待还款", "本金500元 利息20元") + "," + instalment(4, "未出账", "本金500元 利息18元") + "]}";

    /** A row of a page's plan, tapped, opens to its detail. */
    private static void assertThePlanOpensARow(Activity page, String row, String detail) throws Exception {
        final View root = page.findViewById(android.R.id.content);
        assertFalse(showsText(root, detail));
        tap(page, row);
        waitFor(() -> laidOut(root, detail));
    }

    @Test
    public void dnhDetailShowsTheLoanAndItsInstalments() throws Exception {
        stub.ok(PATH + "dnhLoanIdInfo", DNH_LOAN);
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/dnhDetail?parameters=" + Uri.encode("{\"loanId\":\"L1\"}"));
        Intent intent = nextStarted(BmDnhDetailEntrance.class);
        Activity page = Robolectric.buildActivity(BmDnhDetailEntrance.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行信用卡") && showsText(root, "共6期") && laidOut(root, "3/6期") && laidOut(root, "4/6期"));
        assertEquals("L1", sent(stub, PATH + "dnhLoanIdInfo").getString("loanId"));
        assertEquals(2, sent(stub, PATH + "dnhLoanIdInfo").getInt("bizType"));
        assertTrue(laidOut(root, "账单明细") && laidOut(root, "提前还款"));
        assertThePlanOpensARow(page, "4/6期", "本金500元 利息18元");
        assertFalse(showsText(root, "本金500元 利息20元"));
    }

    /** The cash loan's detail (cloanDetail): its plan, and its prepay button opening the repay page. */
    @Test
    public void cloanDetailPrepaysTheLoan() throws Exception {
        stub.ok(PATH + "dnhLoanIdInfo", DNH_LOAN);
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/cloanDetail?parameters=" + Uri.encode("{\"loanId\":\"L1\"}"));
        Intent intent = nextStarted(BmCloanDetailEntrance.class);
        Activity page = Robolectric.buildActivity(BmCloanDetailEntrance.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> laidOut(root, "3/6期") && laidOut(root, "4/6期"));
        assertEquals(3, sent(stub, PATH + "dnhLoanIdInfo").getInt("bizType"));
        assertThePlanOpensARow(page, "3/6期", "本金500元 利息20元");

        stub.ok(PATH + "dnhPrePaymentInfo", "{\"hasOverDueBill\":false,\"list\":[{\"withholding\":1,\"repayAmount\":\"2080.00\","
                + "\"billMonth\":\"201812\",\"loanId\":\"L1\"}]}");
        tap(page, "提前还款");
        final Intent[] toRepay = new Intent[1];
        waitFor(() -> (toRepay[0] = nextStarted(BfRepayActivity.class)) != null);
        assertEquals(3, sent(stub, PATH + "dnhPrePaymentInfo").getInt("bizType"));
        assertEquals(1, sent(stub, PATH + "dnhPrePaymentInfo").getInt("withholding"));
        assertEquals(6, toRepay[0].getIntExtra("billType", 0));
        assertEquals(2, toRepay[0].getIntExtra("pay_type", 0));
        assertEquals("2080.00", toRepay[0].getStringExtra("amount"));
    }

    /** The unbilled list the DNH bill page opens (findType 2): its months with their balance and state. */
    @Test
    public void dnhUnbilledListShowsItsMonths() throws Exception {
        stub.ok(PATH + "dnhBillListInfo", "{\"list\":[{\"billYear\":\"2019年\",\"billMonth\":\"1月\",\"billBalance\":\"520\","
                + "\"repaymentFlag\":0,\"list\":[{\"loanId\":\"L1\",\"creditCardName\":\"招商银行信用卡\",\"installmentNumber\":4,\"tenor\":6,\"loanBalance\":\"520\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhUnBillListEntrance.class);
        intent.putExtra("billType", 5);
        intent.putExtra("findType", 2);
        intent.putExtra("fullBillMonth", "201812");
        Activity page = Robolectric.buildActivity(cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhUnBillListEntrance.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "1月") && showsText(root, "2019年"));
        assertEquals(2, sent(stub, PATH + "dnhBillListInfo").getInt("findType"));
        assertEquals("201812", sent(stub, PATH + "dnhBillListInfo").getString("fullBillMonth"));
    }

    private static String plan(String day, String message) {
        return "{\"repaymentDay\":\"" + day + "\",\"totalAmount\":\"800\",\"repaymentStatus\":1,\"periodLoanMsg\":\"" + message + "\"}";
    }

    /** The white-collar loan (whiteCollarLoanDetail): its plan, its repay page, the cashier and the result. */
    @Test
    public void whiteCollarLoanIsRepaid() throws Exception {
        stub.ok(PATH + "bldBillDetailInfo", "{\"bldBillInfoVo\":{\"loanId\":\"L2\",\"loanStatus\":1,\"creditCardName\":\"白领贷\",\"cardNumber\":\"6225****1234\","
                + "\"currentRepayment\":\"800\",\"tenor\":12,\"transactionEndTime\":\"2018-12-20 00:00:00\",\"paidAmount\":\"800\",\"balance\":\"8800\"},"
                + "\"bldBillDetailList\":[{\"installmentNumber\":2,\"tenor\":12,\"totalAmount\":\"800\",\"repaymentStatus\":1,\"periodLoanMsg\":\"本金750元\"},"
                + "{\"installmentNumber\":3,\"tenor\":12,\"totalAmount\":\"800\",\"repaymentStatus\":1,\"periodLoanMsg\":\"本金760元\"}]}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/whiteCollarLoanDetail?parameters=" + Uri.encode("{\"loanId\":\"L2\"}"));
        Intent intent = nextStarted(BldBillDetailActivity.class);
        Activity page = Robolectric.buildActivity(BldBillDetailActivity.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "白领贷") && showsText(root, "共12期") && laidOut(root, "2/12期") && laidOut(root, "3/12期"));
        assertEquals("L2", sent(stub, PATH + "bldBillDetailInfo").getString("loanId"));
        assertThePlanOpensARow(page, "3/12期", "本金760元");

        stub.ok(PATH + "bldRepaymentInfo", "{\"repaymentCode\":3,\"loanId\":\"L2\",\"repayAmt\":\"800.00\",\"fullBillMonth\":\"201812\"}");
        tap(page, "立即还款");
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(BldRepayActivity.class)) != null);
        assertEquals("L2", sent(stub, PATH + "bldRepaymentInfo").getString("loanId"));
        BldRepayActivity repay = Robolectric.buildActivity(BldRepayActivity.class, started[0]).setup().get();
        // above 100 the amount can be changed: its icon shows
        assertTrue(showsPicture(repay.findViewById(R.id.iv_change_amount)));

        stub.ok(PATH + "bldConfirmRepayment", "{\"channelType\":1,\"repaymentId\":\"R2\",\"prePayOrderId\":\"P2\",\"bizId\":12,\"repayAmount\":\"800.00\"}");
        tap(repay, "确认还款");
        waitFor(() -> (started[0] = nextStarted(PaySdkActivity.class)) != null);
        assertEquals("L2", sent(stub, PATH + "bldConfirmRepayment").getString("loanId"));

        stub.ok(PATH + "bldRepaymentResult", "{\"repayAmount\":\"800.00\",\"repayStatus\":2}");
        PayResult paid = new PayResult();
        paid.status = 0;
        AppConfig.payCallBack.payResult(paid);
        waitFor(() -> (started[0] = nextStarted(BldPayResultActivity.class)) != null);
        assertEquals("R2", sent(stub, PATH + "bldRepaymentResult").getString("repaymentId"));
        BldPayResultActivity result = Robolectric.buildActivity(BldPayResultActivity.class, started[0]).setup().get();
        assertTrue(laidOut(result.findViewById(android.R.id.content), "还款成功"));
        tap(result, "查看账单");
        assertEquals(10, nextStarted(BfBillDetailActivity.class).getIntExtra("billType", 0));
    }

    /** The petty loan's detail (pettyLoanDetail): its plan, and its repay button opening the repay page. */
    @Test
    public void pettyLoanDetailShowsItsPlanAndOpensTheRepayPage() throws Exception {
        stub.ok(PATH + "dxdBillDetailInfo", "{\"bldBillInfoVo\":{\"loanId\":\"L4\",\"loanStatus\":1,\"creditCardName\":\"小额贷\",\"tenor\":6,"
                + "\"currentRepayment\":\"300\",\"balance\":\"1500\"},\"bldBillDetailList\":[" + plan("2018-12-20", "本金280元")
                + "," + plan("2019-01-20", "本金290元") + "]}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/pettyLoanDetail?parameters=" + Uri.encode("{\"loanId\":\"L4\"}"));
        Intent intent = nextStarted(PettyLoanBillDetailActivity.class);
        Activity page = Robolectric.buildActivity(PettyLoanBillDetailActivity.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "小额贷") && laidOut(root, "还款日：2018-12-20") && laidOut(root, "还款日：2019-01-20"));
        assertEquals("L4", sent(stub, PATH + "dxdBillDetailInfo").getString("loanId"));
        assertThePlanOpensARow(page, "还款日：2019-01-20", "本金290元");

        stub.ok(PATH + "dxdRepaymentInfo", "{\"repaymentCode\":1,\"loanId\":\"L4\",\"repayAmt\":\"300.00\"}");
        tap(page, "立即还款");
        final Intent[] toRepay = new Intent[1];
        waitFor(() -> (toRepay[0] = nextStarted(PettyLoanRepayActivity.class)) != null);
        assertEquals("L4", sent(stub, PATH + "dxdRepaymentInfo").getString("loanId"));
        PettyLoanRepayActivity repay = Robolectric.buildActivity(PettyLoanRepayActivity.class, toRepay[0]).setup().get();
        waitFor(() -> showsText(repay.findViewById(android.R.id.content), "逾期金额：300.00"));
        assertTrue(showsPicture(repay.findViewById(R.id.iv_change_amount)));
    }

    @Test
    public void pettyLoanWithoutAPlanOffersTheApp() throws Exception {
        stub.ok(PATH + "dxdHomePageInfo", "{\"loanId\":\"L3\",\"loanStatus\":2,\"downloadUrl\":\"https://dl.app.example/dessert.apk\"}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/pettyLoanEntrance");
        Intent intent = nextStarted(PettyLoanHomePageActivity.class);
        Activity page = Robolectric.buildActivity(PettyLoanHomePageActivity.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "暂无还款计划"));
        // its record rows, each its name and hint on one line
        assertTrue(onOneLine(root, "借款记录", "查询过往借款") && onOneLine(root, "还款记录", "查询历史还款"));
        tap(page, "借款记录");
        assertEquals(0, nextStarted(PettyLoanListActivity.class).getIntExtra("dataType", -1));
    }

    /** The petty loan's records (借款记录): a full first page, scrolled to its end, asks for the next page of loans. */
    @Test
    public void pettyLoanRecordsLoadTheirNextPage() throws Exception {
        StringBuilder loans = new StringBuilder("[");
        for (int i = 0; i < 30; i++) {
            loans.append(i == 0 ? "" : ",").append("{\"loanYear\":\"2019\",\"loanId\":\"L").append(i)
                    .append("\",\"amount\":\"1000.00\",\"loanDate\":\"2019-05-01\",\"status\":1}");
        }
        stub.ok(PATH + "dxdLoanList", loans.append("]").toString());
        stub.ok(PATH + "dxdHomePageInfo", "{\"loanId\":\"L3\",\"loanStatus\":2}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/pettyLoanEntrance");
        Activity home = Robolectric.buildActivity(PettyLoanHomePageActivity.class, nextStarted(PettyLoanHomePageActivity.class)).setup().get();
        waitFor(() -> showsText(home.findViewById(android.R.id.content), "暂无还款计划"));
        tap(home, "借款记录");
        Activity page = Robolectric.buildActivity(PettyLoanListActivity.class, nextStarted(PettyLoanListActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(0, sent(stub, PATH + "dxdLoanList").getInt("start"));

        list.scrollBy(0, 100000);
        waitFor(() -> stub.requests(PATH + "dxdLoanList").size() == 2);
        assertEquals(30, sent(stub, PATH + "dxdLoanList").getInt("start"));
        assertEquals(null, stub.last(PATH + "dxdRepayList"));
    }
}
