package cn.prilafen.android.billmanager.view.recombine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.BillTestSupport;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.view.bfloanbill.BfRepayActivity;
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.laidOut;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.android.billmanager.BillTestSupport.viewWithText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bill lists the creditCardBillList and xhyBillList routes open (BfBillListActivity with
 * BillListFragment): the cards, a card's tap, marking and deleting a credit-card bill, and the
 * quick repay of a loan card.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillListTest {

    private static final String CARD = "{\"billId\":7,\"creditId\":3,\"billTypeId\":1,\"cardName\":\"招商银行\",\"cardNumber\":\"6225881234\","
            + "\"hasBill\":true,\"isCurrentPeriod\":true,\"shouldPayAmount\":\"2500.00\",\"paidAmount\":\"0\",\"balance\":\"8000\","
            + "\"gracePeriod\":20,\"repaymentFlag\":0,\"repaymentDay\":\"2018-12-20\"}";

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

    private View openList(String route) throws Exception {
        UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/" + route);
        Intent started = nextStarted(BfBillListActivity.class);
        Activity page = Robolectric.buildActivity(BfBillListActivity.class, started).setup().get();
        return page.findViewById(android.R.id.content);
    }

    /** The user swipes the card open: its actions show. */
    private static void swipeOpen(View root) {
        ((SwipeLayout) root.findViewById(R.id.bm_swipe)).open(false);
        HostTestSupport.advance(100);
    }

    @Test
    public void theCreditCardListShowsTheCardsAndATapOpensTheBill() throws Exception {
        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[" + CARD + "]}");
        final View root = openList("creditCardBillList");
        waitFor(() -> showsText(root, "招商银行 **1234") && showsText(root, "2,500.00") && showsText(root, "20天"));

        tap(root, "招商银行 **1234");
        Intent detail = nextStarted(BmCreditBillDetailActivity.class);
        assertEquals(7, ((BillInfo) detail.getSerializableExtra("billInfo")).billId);
        assertEquals(1, detail.getIntExtra("billType", -1));
    }

    @Test
    public void markingACardPaidSendsItsStatusAndReloadsTheList() throws Exception {
        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[" + CARD + "]}");
        stub.ok(PATH + "changeBillStatus", "{}");
        final View root = openList("creditCardBillList");
        waitFor(() -> showsText(root, "招商银行 **1234"));

        swipeOpen(root);
        tap(root, "标记已还清");
        waitFor(() -> stub.last(PATH + "changeBillStatus") != null && stub.requests(PATH + "billUserBillListCreditCard").size() == 2);
        JSONObject change = sent(stub, PATH + "changeBillStatus");
        assertEquals(7, change.getLong("billId"));
        assertEquals(2, change.getInt("repaymentFlag"));
    }

    @Test
    public void deletingACardHidesItsBillsAndTakesTheRowAway() throws Exception {
        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[" + CARD + "]}");
        stub.ok(PATH + "hideBill", "{}");
        final View root = openList("creditCardBillList");
        waitFor(() -> showsText(root, "招商银行 **1234"));

        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[]}");
        swipeOpen(root);
        tap(root, "删除");
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> laidOut(ask, "确定"));
        assertEquals(root.getRootView().getWidth(), ask.getWidth());
        tap(ask, "确定");
        waitFor(() -> stub.last(PATH + "hideBill") != null);
        JSONObject hide = sent(stub, PATH + "hideBill");
        assertEquals(3, hide.getLong("monthBillId"));
        assertEquals(1, hide.getInt("showStatus"));
        // the emptied list shows the sample card and the way to import a bill
        waitFor(() -> showsText(root, "招商银行 **8872") && showsText(root, "导入信用卡账单"));
    }

    @Test
    public void hidingACardSendsTheHideTypeAndTakesTheRowAway() throws Exception {
        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[" + CARD + "]}");
        stub.ok(PATH + "hideBill", "{}");
        final View root = openList("creditCardBillList");
        waitFor(() -> showsText(root, "招商银行 **1234"));

        stub.ok(PATH + "billUserBillListCreditCard", "{\"list\":[]}");
        swipeOpen(root);
        tap(root, "删除");
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> laidOut(ask, "隐藏账单"));
        assertTrue(showsText(ask, "删除招商银行1234"));
        tap(ask, "隐藏账单");
        tap(ask, "确定");
        waitFor(() -> stub.last(PATH + "hideBill") != null);
        assertEquals(3, sent(stub, PATH + "hideBill").getLong("monthBillId"));
        assertEquals(2, sent(stub, PATH + "hideBill").getInt("showStatus"));
        waitFor(() -> showsText(root, "导入信用卡账单"));
    }

    @Test
    public void aLoanCardsRepayNowOpensTheRepayPage() throws Exception {
        stub.ok(PATH + "billUserBillListPrilaFen", "{\"list\":[{\"billId\":8,\"billTypeId\":5,\"cardName\":\"小黑鱼借钱\","
                + "\"hasBill\":true,\"shouldPayAmount\":\"1200.00\",\"repaymentFlag\":0,\"repaymentDay\":\"2018-12-20\","
                + "\"loanId\":\"L1\",\"fullBillMonth\":\"201812\",\"hasOverDueBill\":true}]}");
        stub.ok(PATH + "dnhImmediateRepaymentInfo", "{\"hasOverDueBill\":true,\"fullBalance\":\"3600.00\",\"list\":[{\"withholding\":1,"
                + "\"repayAmount\":\"1200.00\",\"billMonth\":\"201812\",\"loanId\":\"L1\"}]}");
        final View root = openList("xhyBillList");
        waitFor(() -> showsText(root, "小黑鱼借钱") && showsText(root, "1,200.00"));

        tap(root, "立即还款");
        waitFor(() -> stub.last(PATH + "dnhImmediateRepaymentInfo") != null);
        JSONObject asked = sent(stub, PATH + "dnhImmediateRepaymentInfo");
        assertEquals(2, asked.getInt("bizType"));
        assertEquals(1, asked.getInt("hasOverDueBill"));
        assertEquals("201812", asked.getString("fullBillMonth"));
        final Intent[] repay = new Intent[1];
        waitFor(() -> (repay[0] = nextStarted(BfRepayActivity.class)) != null);
        assertEquals("1200.00", repay[0].getStringExtra("amount"));
        assertEquals(1, repay[0].getIntExtra("pay_type", 0));
    }

    @Test
    public void aRepayInfoWithoutChannelsOpensNothing() throws Exception {
        stub.ok(PATH + "billUserBillListPrilaFen", "{\"list\":[{\"billId\":8,\"billTypeId\":5,\"cardName\":\"小黑鱼借钱\","
                + "\"hasBill\":true,\"shouldPayAmount\":\"1200.00\",\"repaymentFlag\":0,\"repaymentDay\":\"2018-12-20\"}]}");
        stub.ok(PATH + "dnhImmediateRepaymentInfo", "{\"list\":[]}");
        final View root = openList("xhyBillList");
        waitFor(() -> showsText(root, "小黑鱼借钱"));

        tap(root, "立即还款");
        waitFor(() -> stub.last(PATH + "dnhImmediateRepaymentInfo") != null);
        HostTestSupport.advance(500);
        assertEquals(null, nextStarted(BfRepayActivity.class));
    }
}
