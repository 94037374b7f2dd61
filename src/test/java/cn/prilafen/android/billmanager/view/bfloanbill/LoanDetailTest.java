package cn.prilafen.android.billmanager.view.bfloanbill;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhDetailEntrance;
import cn.prilafen.android.billmanager.view.bld.BldBillDetailActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanHomePageActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.caller;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The loan detail pages opened by their routes: the DNH / cash-loan detail
 * (dnhDetail), the white-collar loan (whiteCollarLoanDetail) and the petty loan home (pettyLoanEntrance).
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

    @Test
    public void dnhDetailShowsTheLoanAndItsInstalments() throws Exception {
        stub.ok(PATH + "dnhLoanIdInfo", "{\"info\":{\"loanId\":\"L1\",\"creditCardName\":\"招商银行信用卡\",\"currentRepayment\":\"520\",\"tenor\":6,"
                + "\"transactionEndTime\":\"2018-12-20 00:00:00\",\"paidAmount\":\"1040\",\"balance\":\"2080\",\"repaymentFlag\":1},"
                + "\"list\":[{\"installmentNumber\":3,\"tenor\":6,\"currentRepayment\":\"520\",\"statusMsg\":\"待还款\"}]}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/dnhDetail?parameters=" + Uri.encode("{\"loanId\":\"L1\"}"));
        Intent intent = nextStarted(BmDnhDetailEntrance.class);
        Activity page = Robolectric.buildActivity(BmDnhDetailEntrance.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行信用卡") && showsText(root, "共6期"));
        assertEquals("L1", sent(stub, PATH + "dnhLoanIdInfo").getString("loanId"));
        assertEquals(2, sent(stub, PATH + "dnhLoanIdInfo").getInt("bizType"));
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

    @Test
    public void whiteCollarLoanOffersRepayment() throws Exception {
        stub.ok(PATH + "bldBillDetailInfo", "{\"bldBillInfoVo\":{\"loanId\":\"L2\",\"loanStatus\":1,\"creditCardName\":\"白领贷\",\"cardNumber\":\"6225****1234\","
                + "\"currentRepayment\":\"800\",\"tenor\":12,\"transactionEndTime\":\"2018-12-20 00:00:00\",\"paidAmount\":\"800\",\"balance\":\"8800\"},"
                + "\"bldBillDetailList\":[]}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/whiteCollarLoanDetail?parameters=" + Uri.encode("{\"loanId\":\"L2\"}"));
        Intent intent = nextStarted(BldBillDetailActivity.class);
        Activity page = Robolectric.buildActivity(BldBillDetailActivity.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "白领贷") && showsText(root, "共12期") && showsText(root, "立即还款"));
        assertEquals("L2", sent(stub, PATH + "bldBillDetailInfo").getString("loanId"));
    }

    @Test
    public void pettyLoanWithoutAPlanOffersTheApp() throws Exception {
        stub.ok(PATH + "dxdHomePageInfo", "{\"loanId\":\"L3\",\"loanStatus\":2,\"downloadUrl\":\"https://dl.app.example/dessert.apk\"}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/pettyLoanEntrance");
        Intent intent = nextStarted(PettyLoanHomePageActivity.class);
        Activity page = Robolectric.buildActivity(PettyLoanHomePageActivity.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "暂无还款计划"));
    }
}
