package cn.prilafen.android.billmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.billmanager.model.importer.event.ImportProgressEvent;
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A credit card's bill detail, opened by the billdetail route
 * (/page/billmanager/billdetail?bankNo&cardNumber): its bill, its repayment months, and its
 * repayment reminder.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreditBillDetailTest {

    private static final String INFO = "{\"info\":{\"creditId\":42,\"billId\":7,\"billTypeId\":0,\"bankName\":\"招商银行\","
            + "\"bankNo\":\"CMB\",\"cardNumber\":\"6225880012341234\",\"userName\":\"张三\",\"repaymentFlag\":0,\"currentRepayment\":\"520.00\",\"paidAmount\":\"0\"},\"list\":[]}";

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

    /** The page prilafen://hybrid/page/billmanager/billdetail?bankNo=CMB&cardNumber=...1234 opens. */
    private BmCreditBillDetailActivity openByRoute() {
        assertTrue(UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/billdetail?bankNo=CMB&cardNumber=6225880012341234"));
        return Robolectric.buildActivity(BmCreditBillDetailActivity.class, nextStarted(BmCreditBillDetailActivity.class)).setup().get();
    }

    /** A tall screen, so the records tab has room for both months and their orders. */
    @Test
    @Config(qualifiers = "w320dp-h1600dp")
    public void theRoutedDetailShowsTheCardsBill() throws Exception {
        stub.ok(PATH + "billInfoAndListByCardNo", INFO);
        stub.ok(PATH + "repaymentRecords", "[{\"month\":\"2019-05\",\"totalRepaymentAmount\":\"1040.00\",\"list\":["
                + "{\"orderId\":9001,\"status\":3,\"payMethod\":1,\"repaymentAmount\":\"520.00\",\"paySuccessTime\":\"2019-05-01 12:30:45\"},"
                + "{\"orderId\":9002,\"status\":3,\"payMethod\":1,\"repaymentAmount\":\"520.00\",\"paySuccessTime\":\"2019-05-20 09:15:00\"}]},"
                + "{\"month\":\"2019-04\",\"totalRepaymentAmount\":\"300.00\",\"list\":["
                + "{\"orderId\":8001,\"status\":3,\"payMethod\":1,\"repaymentAmount\":\"300.00\",\"paySuccessTime\":\"2019-04-18 08:00:00\"}]}]");
        BmCreditBillDetailActivity detail = openByRoute();
        final View root = detail.getWindow().getDecorView();
        waitFor(() -> showsText(root, "张三") && showsText(root, "1234"));
        assertEquals("6225880012341234", sent(stub, PATH + "billInfoAndListByCardNo").getString("cardNumber"));
        // the records are asked for beside the bill, and their reply may land later
        waitFor(() -> stub.last(PATH + "repaymentRecords") != null);
        assertEquals("CMB", sent(stub, PATH + "repaymentRecords").getString("bankNo"));

        tap(detail, "还款记录");
        waitFor(() -> showsText(root, "1,040.00") && showsText(root, "300.00") && showsText(root, "04"));
        assertFalse(showsText(root, "暂无还款记录"));
        tap(detail, "1,040.00");
        waitFor(() -> showsText(root, "05-01 12:30") && showsText(root, "05-20 09:15"));
    }

    /** An instalment month whose repayment day did not come back is listed all the same. */
    @Test
    public void anInstalmentMonthWithoutItsRepaymentDayIsListed() throws Exception {
        stub.ok(PATH + "billInfoAndListByCardNo", INFO.replace("\"list\":[]", "\"list\":[{\"billTypeId\":3,\"currentMonth\":\"3\",\"isReal\":true,\"list\":[]}]"));
        stub.ok(PATH + "repaymentRecords", "[]");
        BmCreditBillDetailActivity detail = openByRoute();
        final View root = detail.getWindow().getDecorView();
        waitFor(() -> showsText(root, "张三") && showsText(root, "3期"));
    }

    /** A month of the bill, with no records. */
    private static String month(int year, int month) {
        return "{\"billTypeId\":0,\"billMonth\":\"" + year + "-" + (month < 10 ? "0" : "") + month + "\",\"isReal\":true,\"isDone\":true,"
                + "\"currentRepayment\":\"520.00\",\"list\":[]}";
    }

    /** The months came short of a page, then an import with updates brings a full page: scrolled to its end, it asks for the next. */
    @Test
    public void aFullPageAfterAnImportLoadsTheNextPage() throws Exception {
        stub.ok(PATH + "billInfoAndListByCardNo", INFO.replace("\"list\":[]", "\"list\":[" + month(2019, 5) + "]"));
        stub.ok(PATH + "repaymentRecords", "[]");
        stub.ok(PATH + "billListByCardNo", "[]");
        BmCreditBillDetailActivity detail = openByRoute();
        final View root = detail.getWindow().getDecorView();
        waitFor(() -> showsText(root, "张三") && showsText(root, "05"));
        // the months' list is the shown one of the tabs' lists
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.id_stickynavlayout_innerscrollview);
        assertTrue(list.isShown());

        StringBuilder months = new StringBuilder(month(2019, 5));
        for (int i = 1; i < 30; i++) {
            months.append(",").append(month(2019 - (i + 7) / 12, 12 - (i + 7) % 12));
        }
        stub.ok(PATH + "billInfoAndListByCardNo", INFO.replace("\"list\":[]", "\"list\":[" + months + "]"));
        // the bills' import ends with updates
        EventBus.getDefault().post(new ImportProgressEvent(true, true, true));
        waitFor(() -> list.getAdapter().getItemCount() >= 30);
        list.scrollBy(0, 100000);
        waitFor(() -> stub.last(PATH + "billListByCardNo") != null);
        assertEquals(30, sent(stub, PATH + "billListByCardNo").getInt("start"));
    }

    @Test
    public void theReminderIsShownAndItsNewDaysAreSaved() throws Exception {
        stub.ok(PATH + "billInfoAndListByCardNo", INFO);
        stub.ok(PATH + "repaymentRecords", "[]");
        stub.ok(PATH + "remindDetail", "{\"remindId\":5,\"creditId\":42,\"daysAgo\":3}");
        stub.ok(PATH + "updateRemindDetail", "{}");
        BmCreditBillDetailActivity detail = openByRoute();
        final View remind = detail.findViewById(R.id.ll_remind);
        waitFor(() -> remind.getVisibility() == View.VISIBLE);

        tap(detail, "还款提醒");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(42, sent(stub, PATH + "remindDetail").getLong("billId"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(showsText(dialog, "提前3天"));

        tap(dialog, "还款提醒");
        waitFor(() -> laidOut(dialog, "确定"));
        tap(dialog, "确定");
        waitFor(() -> stub.last(PATH + "updateRemindDetail") != null);
        assertEquals(5, sent(stub, PATH + "updateRemindDetail").getLong("remindId"));
        assertEquals(3, sent(stub, PATH + "updateRemindDetail").getInt("daysAgo"));
        waitFor(() -> "保存成功".equals(toast()));
    }
}
