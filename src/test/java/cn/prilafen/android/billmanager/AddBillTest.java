package cn.prilafen.android.billmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import backend.BackendStub;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.EmailImportManager;
import cn.prilafen.android.billmanager.view.activity.AddBillMainActivity;
import cn.prilafen.android.billmanager.view.activity.AddCreditBillMainActivity;
import cn.prilafen.android.billmanager.view.activity.BankListActivity;
import cn.prilafen.android.billmanager.view.activity.CreateCreditBillActivity;
import cn.prilafen.android.billmanager.view.activity.CreateNetLoanBillActivity;
import cn.prilafen.android.billmanager.view.activity.NetLoanBillListActivity;
import cn.prilafen.android.billmanager.view.addbill.BmEmailListActivity;
import cn.prilafen.android.billmanager.view.netbankimport.BmNetBankImportActivity;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a bill: a credit card through the page the addCreditCardBill route opens (a bank's net
 * bank, by hand, by mail), and a net-loan bill through the add-bill page of the old bill home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddBillTest {

    private static final String BANKS = "[{\"id\":1,\"abbr\":\"CMB\",\"name\":\"招商银行\",\"iconUrl\":\"\"},"
            + "{\"id\":2,\"abbr\":\"ICBC\",\"name\":\"工商银行\",\"iconUrl\":\"\"}]";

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

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted(type);
        assertNotNull(type.getSimpleName() + " not started", intent);
        return open(type, intent);
    }

    /** Taps the row (list or grid cell) that shows the text, once it shows. */
    private static void tapRow(Activity page, String text) throws Exception {
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, text));
        tap(page, text);
    }

    private static void type(Activity page, int rowsId, int index, String text) {
        ViewGroup rows = (ViewGroup) page.findViewById(rowsId);
        ((EditText) rows.getChildAt(index).findViewById(R.id.bm_tv_item_value)).setText(text);
    }

    private AddCreditBillMainActivity openAddCreditBill() throws Exception {
        stub.ok(PATH + "commonAbbrDetailList", BANKS);
        assertTrue(UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/billmanager/addCreditCardBill"));
        return openNext(AddCreditBillMainActivity.class);
    }

    @Test
    public void aBankOfTheGridStartsItsNetBankImport() throws Exception {
        stub.ok(PATH + "setUserImportStatus", "{}");
        AddCreditBillMainActivity add = openAddCreditBill();
        tapRow(add, "招商银行");
        assertEquals(1, sent(stub, PATH + "commonAbbrDetailList").getInt("netType"));

        waitFor(() -> stub.last(PATH + "setUserImportStatus") != null);
        assertEquals(1, sent(stub, PATH + "setUserImportStatus").getInt("importStatus"));
        final Intent[] importPage = new Intent[1];
        waitFor(() -> (importPage[0] = nextStarted(BmNetBankImportActivity.class)) != null);
        assertEquals("CMB", ((BillTypeBean) importPage[0].getSerializableExtra("bankInfo")).abbr);
    }

    @Test
    public void aCardAddedByHandSendsItsFormAsACreditCardBill() throws Exception {
        stub.ok(PATH + "addBillInfo", "{\"statusCode\":0}");
        AddCreditBillMainActivity add = openAddCreditBill();
        tap(add, add.getString(R.string.bm_add_by_hand));
        CreateCreditBillActivity create = openNext(CreateCreditBillActivity.class);

        // the bank comes back from the bank list
        tap(create, create.getString(R.string.bm_label_bankname));
        Intent toList = nextStarted(BankListActivity.class);
        BankListActivity banks = open(BankListActivity.class, toList);
        tapRow(banks, "工商银行");
        assertTrue(banks.isFinishing());
        shadowOf(create).receiveResult(toList, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());

        type(create, R.id.bm_ll_items_1, 0, "6222 0212 3456 7890");
        type(create, R.id.bm_ll_items_1, 3, "张三");
        type(create, R.id.bm_ll_items_2, 0, "20000");
        type(create, R.id.bm_ll_items_2, 1, "1520.50");
        // the form scrolls: its last row, the repayment day, comes onto the screen
        View payday = viewWithText(create.findViewById(android.R.id.content), create.getString(R.string.bm_label_payday));
        payday.requestRectangleOnScreen(new Rect(0, 0, payday.getWidth(), payday.getHeight()), true);
        Rect onScreen = new Rect();
        assertTrue(payday.getGlobalVisibleRect(onScreen) && onScreen.height() == payday.getHeight());
        tap(create, create.getString(R.string.bm_save));

        waitFor(() -> stub.last(PATH + "addBillInfo") != null);
        JSONObject bill = sent(stub, PATH + "addBillInfo");
        assertEquals(2, bill.getInt("billTypeId"));
        assertEquals("ICBC", bill.getString("bankNo"));
        assertEquals("6222021234567890", bill.getString("cardNumber"));
        assertEquals("张三", bill.getString("userName"));
        assertEquals("1520.50", bill.getString("currentRepayment"));
        assertTrue(bill.getString("billDay").endsWith("-15"));
        assertTrue(bill.getString("repaymentDay").endsWith("-05"));
        // the new card is shown in the credit-card bill list
        waitFor(() -> nextStarted(BfBillListActivity.class) != null);
    }

    @Test
    public void aCardNumberShorterThanTwelveDigitsIsRefused() throws Exception {
        CreateCreditBillActivity create = open(CreateCreditBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCreditBillActivity.class));
        type(create, R.id.bm_ll_items_1, 0, "6222 0212");
        tap(create, create.getString(R.string.bm_save));
        assertEquals(create.getString(R.string.bm_err_input_cardno_length), toast());
        assertNull(stub.last(PATH + "addBillInfo"));
    }

    @Test
    public void aCardLimitOfALoneDecimalPointIsRefused() throws Exception {
        CreateCreditBillActivity create = open(CreateCreditBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCreditBillActivity.class));
        tap(create, create.getString(R.string.bm_label_bankname));
        Intent bank = new Intent().putExtra("bankInfo", new BillTypeBean(1, "招商银行", ""));
        shadowOf(create).receiveResult(nextStarted(BankListActivity.class), Activity.RESULT_OK, bank);
        type(create, R.id.bm_ll_items_1, 0, "6225880012345678");
        type(create, R.id.bm_ll_items_1, 3, "张三");
        type(create, R.id.bm_ll_items_2, 0, ".");
        type(create, R.id.bm_ll_items_2, 1, "100");
        tap(create, create.getString(R.string.bm_save));
        assertEquals(create.getString(R.string.bm_err_input_limit_notnull), toast());
        assertNull(stub.last(PATH + "addBillInfo"));
    }

    @Test
    public void aCancelledCardIsOfferedBackAndRestored() throws Exception {
        stub.ok(PATH + "addBillInfo", "{\"statusCode\":1,\"id\":4711}");
        stub.ok(PATH + "hideBill", "{}");
        CreateCreditBillActivity create = open(CreateCreditBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCreditBillActivity.class));
        tap(create, create.getString(R.string.bm_label_bankname));
        Intent bank = new Intent().putExtra("bankInfo", new BillTypeBean(1, "招商银行", ""));
        shadowOf(create).receiveResult(nextStarted(BankListActivity.class), Activity.RESULT_OK, bank);
        type(create, R.id.bm_ll_items_1, 0, "6225880012345678");
        type(create, R.id.bm_ll_items_1, 3, "张三");
        type(create, R.id.bm_ll_items_2, 0, "20000");
        type(create, R.id.bm_ll_items_2, 1, "100");
        tap(create, create.getString(R.string.bm_save));

        final View[] restore = new View[1];
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (restore[0] = viewWithText(dialog.getWindow().getDecorView(), "恢复")) != null
                    && showsText(dialog.getWindow().getDecorView(), "该卡为注销卡，可直接恢复到首页");
        });
        tap(restore[0].getRootView(), "恢复");
        waitFor(() -> stub.last(PATH + "hideBill") != null);
        assertEquals(4711, sent(stub, PATH + "hideBill").getLong("monthBillId"));
    }

    @Test
    public void aMailBoxOfTheListStartsTheMailImport() throws Exception {
        stub.ok(PATH + "commonMailList", "[{\"host\":\"163.com\",\"name\":\"网易邮箱\",\"logo\":\"\"}]");
        stub.ok(PATH + "billUserId", "{}");
        stub.ok(PATH + "setUserImportStatus", "{}");
        AddCreditBillMainActivity add = openAddCreditBill();
        tap(add, add.getString(R.string.bm_add_qq_mail));
        BmEmailListActivity mails = openNext(BmEmailListActivity.class);

        tapRow(mails, "网易邮箱");
        waitFor(() -> stub.last(PATH + "billUserId") != null && stub.last(PATH + "setUserImportStatus") != null);
        assertEquals(0, sent(stub, PATH + "setUserImportStatus").getInt("importStatus"));
    }

    /** A mail import that has fetched the user and the import status ends, so choosing a mailbox again imports again. */
    @Test
    public void anEndedMailImportLetsTheNextOneRun() throws Exception {
        // no earlier test's import may still hold the shared import managers
        BillImportManager.getInstance().reset();
        EmailImportManager.getInstance().reset();
        stub.ok(PATH + "commonMailList", "[{\"host\":\"163.com\",\"name\":\"网易邮箱\",\"logo\":\"\"}]");
        stub.ok(PATH + "billUserId", "{}");
        stub.ok(PATH + "setUserImportStatus", "{}");
        AddCreditBillMainActivity add = openAddCreditBill();
        tap(add, add.getString(R.string.bm_add_qq_mail));
        BmEmailListActivity mails = openNext(BmEmailListActivity.class);

        tapRow(mails, "网易邮箱");
        waitFor(() -> stub.last(PATH + "setUserImportStatus") != null);
        waitFor(() -> !EmailImportManager.getInstance().isFetching());
        tapRow(mails, "网易邮箱");
        waitFor(() -> stub.requests(PATH + "billUserId").size() == 2);
    }

    @Test
    public void aNetLoanBillIsSavedAndTheAddPagesClose() throws Exception {
        stub.ok(PATH + "commonAbbrDetailList", "[{\"id\":0,\"name\":\"拍拍贷\",\"iconUrl\":\"\"}]");
        stub.ok(PATH + "addBillInfo", "{\"statusCode\":0}");
        // the route the old bill home opens once the user has logged in to add a bill
        assertTrue(UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/billmanager/addbill"));
        AddBillMainActivity add = openNext(AddBillMainActivity.class);
        tapRow(add, "网贷账单");
        NetLoanBillListActivity platforms = openNext(NetLoanBillListActivity.class);
        tapRow(platforms, "拍拍贷");
        CreateNetLoanBillActivity create = openNext(CreateNetLoanBillActivity.class);

        type(create, R.id.bm_ll_items, 1, "手机分期");
        type(create, R.id.bm_ll_items, 2, "张三");
        type(create, R.id.bm_ll_items, 4, "300");
        tap(create, create.getString(R.string.bm_save));

        waitFor(() -> stub.last(PATH + "addBillInfo") != null);
        JSONObject bill = sent(stub, PATH + "addBillInfo");
        assertEquals(3, bill.getInt("billTypeId"));
        assertEquals("拍拍贷", bill.getString("bankNo"));
        assertEquals("手机分期", bill.getString("billName"));
        assertEquals("2", bill.getString("cardType"));
        assertEquals("5", bill.getString("repaymentDay"));
        waitFor(() -> create.isFinishing() && platforms.isFinishing() && add.isFinishing());
    }

    @Test
    public void aNetLoanBillWithoutAMonthlyAmountIsRefused() throws Exception {
        CreateNetLoanBillActivity create = open(CreateNetLoanBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNetLoanBillActivity.class));
        type(create, R.id.bm_ll_items, 0, "拍拍贷");
        type(create, R.id.bm_ll_items, 1, "手机分期");
        type(create, R.id.bm_ll_items, 2, "张三");
        // a lone decimal point passes the amount filter and reads as no amount
        for (String amount : new String[] {"0", "."}) {
            type(create, R.id.bm_ll_items, 4, amount);
            tap(create, create.getString(R.string.bm_save));
            assertEquals(create.getString(R.string.bm_hint_monthpay), toast());
        }
        assertNull(stub.last(PATH + "addBillInfo"));
    }
}
