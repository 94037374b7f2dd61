package cn.prilafen.android.billmanager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendStub;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.view.BmMainActivity;
import cn.prilafen.android.billmanager.view.main.BmBillDetailActivity;
import cn.prilafen.android.billmanager.view.main.BmFeedBackActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.login.LoginActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.config.PageRouter;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.showsPicture;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.android.billmanager.BillTestSupport.viewWithText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the old bill home (BmMainActivity) as PageRouter's BILL opens it: the user's bills and
 * amount due, the function grid with the GJJ accounts, and the feedback link; logged out it shows
 * the example card and sends adding a bill to the login page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillOldHomeTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
        LoginFacade.setToken("tk-1");
        // An import another test left running would keep the home from adding a bill.
        BillImportManager.getInstance().reset();
        stub.ok(PATH + "billMainPageInfo", "{\"totalAmount\":\"2190.70\",\"remainCount\":2}");
    }

    @After
    public void tearDown() {
        stub.stop();
        LoginFacade.logout();
    }

    private static String bill(long id, String bank, int daysLeft, int repaymentFlag) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysLeft * 86400000L));
        return "{\"billId\":" + id + ",\"creditId\":" + id + ",\"billTypeId\":0,\"bankName\":\"" + bank
                + "\",\"cardNumber\":\"622588001234" + id + "\",\"repaymentDay\":\"" + day
                + "\",\"currentRepayment\":\"600.25\",\"paidAmount\":\"0\",\"balance\":\"20000\",\"repaymentFlag\":"
                + repaymentFlag + ",\"isCurrentPeriod\":true}";
    }

    private static BmMainActivity openHome() {
        // PageRouter names the screen of the bill route; the host starts it by that name.
        String name = PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.BILL.id);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        return (BmMainActivity) Robolectric.buildActivity(BmMainActivity.class, intent).setup().get();
    }

    @Test
    public void theHomeShowsTheBillsAndOpensTheGjjAccountsAndTheFeedback() throws Exception {
        stub.ok(PATH + "billUserBillList", "[" + bill(1, "招商银行", 5, 0) + "," + bill(2, "建设银行", 12, 0) + "]");
        stub.ok(PATH + "gjjAccountList", "[{\"name\":\"张三\",\"balance\":\"8000.00\",\"status\":\"正常\","
                + "\"monthPay\":\"600.00\",\"sourceBill\":{\"billId\":9,\"billTypeId\":7}}]");
        final BmMainActivity home = openHome();
        final View root = home.findViewById(android.R.id.content);

        waitFor(() -> showsText(root, "招商银行") && showsText(root, "建设银行") && showsText(root, "共2笔"));
        JSONObject page = sent(stub, PATH + "billUserBillList");
        // the total counts up to the amount due, shown as its yuan and its fen
        final TextView yuan = (TextView) home.findViewById(R.id.bm_tv_total_repayment);
        final TextView fen = (TextView) home.findViewById(R.id.bm_tv_total_repayment_dec);
        waitFor(() -> "2,190.70".equals(yuan.getText().toString() + fen.getText()));
        assertEquals(0, page.getInt("start"));
        assertEquals(30, page.getInt("limit"));
        // the function grid's names stay clear of the first bill card, which overlaps the header's foot
        View gjj = viewWithText(root, "公积金");
        int[] name = new int[2];
        int[] card = new int[2];
        gjj.getLocationInWindow(name);
        home.findViewById(R.id.bm_swipe).getLocationInWindow(card);
        assertTrue(name[1] + gjj.getHeight() <= card[1]);

        // The grid's third entry is the GJJ query: its accounts come in a list dialog.
        tap(home, "公积金");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().findViewById(R.id.bm_rv_bill), "张三"));
        Dialog accounts = ShadowDialog.getLatestDialog();
        assertNotNull(viewWithText(accounts.findViewById(R.id.bm_tv_title), "住房公积金"));
        tap(accounts.getWindow().getDecorView(), "张三");
        Intent detail = nextStarted(BmBillDetailActivity.class);
        assertEquals(9, ((BillInfo) detail.getParcelableExtra("billInfo")).billId);
        accounts.dismiss();

        // The feedback link is in the list's footer, under the bills.
        RecyclerView bills = (RecyclerView) home.findViewById(R.id.bm_lv_bill);
        bills.scrollToPosition(bills.getAdapter().getItemCount() - 1);
        waitFor(() -> showsText(root, "吐槽"));
        tap(home, "吐槽");
        assertNotNull(nextStarted(BmFeedBackActivity.class));
    }

    @Test
    public void theAmountIsHiddenAndShownByItsToggle() throws Exception {
        stub.ok(PATH + "billUserBillList", "[" + bill(1, "招商银行", 5, 0) + "]");
        final BmMainActivity home = openHome();
        final View root = home.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行"));
        View toggle = home.findViewById(R.id.bm_img_hide);
        assertTrue(showsPicture(toggle) && home.findViewById(R.id.bm_ll_total_repayment).isShown());
        Drawable shownLook = ((ImageView) toggle).getDrawable().getCurrent();

        tap(toggle);
        assertTrue(showsText(root, "****") && !home.findViewById(R.id.bm_ll_total_repayment).isShown());
        // hidden and shown look apart
        assertNotSame(shownLook, ((ImageView) toggle).getDrawable().getCurrent());
        tap(toggle);
        assertTrue(home.findViewById(R.id.bm_ll_total_repayment).isShown() && !showsText(root, "****"));
    }

    @Test
    public void loggedOutTheHomeShowsTheExampleAndAddingABillAsksForLogin() throws Exception {
        LoginFacade.logout();
        final BmMainActivity home = openHome();
        final View root = home.findViewById(android.R.id.content);

        waitFor(() -> home.findViewById(R.id.bm_ll_bill_sample).getVisibility() == View.VISIBLE);
        assertNull(stub.last(PATH + "billUserBillList"));
        tap(home, "添加账单");
        assertNotNull(nextStarted(LoginActivity.class));
    }

    @Test
    public void markingABillPaidSendsTheFlagAndTheCardShowsItPaid() throws Exception {
        stub.ok(PATH + "billUserBillList", "[" + bill(1, "招商银行", 5, 0) + "]");
        stub.ok(PATH + "changeBillStatus", "{}");
        final BmMainActivity home = openHome();
        final View root = home.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "招商银行"));

        ((SwipeLayout) home.findViewById(R.id.bm_swipe)).open(false);
        HostTestSupport.advance(100);
        tap(home, "标记已还清");

        waitFor(() -> stub.last(PATH + "changeBillStatus") != null && showsText(root, "已还清"));
        JSONObject sent = sent(stub, PATH + "changeBillStatus");
        assertEquals(1, sent.getLong("billId"));
        assertEquals(2, sent.getInt("repaymentFlag"));
    }

    @Test
    public void aFailedBillListShowsItsMessageAndTheNoBillHint() throws Exception {
        stub.fail(PATH + "billUserBillList", "500", "账单服务繁忙");
        final BmMainActivity home = openHome();

        // Read as the reply lands: another page's late reply may put its own toast up after.
        waitFor(() -> showsText(ToastUtils.getToast().getView(), "账单服务繁忙"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bm_rl_no_bills).getVisibility());
    }
}
