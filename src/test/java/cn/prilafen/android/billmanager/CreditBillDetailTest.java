package cn.prilafen.android.billmanager;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A credit card's bill detail, opened by the intent the billdetail route builds
 * (/page/billmanager/billdetail?bankNo&cardNumber), and its repayment reminder.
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

    /** What the route handler starts for prilafen://hybrid/page/billmanager/billdetail?bankNo=CMB&cardNumber=...1234. */
    private BmCreditBillDetailActivity openByRoute() {
        BillInfo billInfo = new BillInfo();
        billInfo.bankNo = "CMB";
        billInfo.cardNumber = "6225880012341234";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmCreditBillDetailActivity.class)
                .putExtra("show_back", true).putExtra("billInfo", billInfo);
        return Robolectric.buildActivity(BmCreditBillDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theRoutedDetailShowsTheCardsBill() throws Exception {
        stub.ok(PATH + "billInfoAndListByCardNo", INFO);
        stub.ok(PATH + "repaymentRecords", "[]");
        BmCreditBillDetailActivity detail = openByRoute();
        final View root = detail.getWindow().getDecorView();
        waitFor(() -> showsText(root, "张三") && showsText(root, "1234"));
        assertEquals("6225880012341234", sent(stub, PATH + "billInfoAndListByCardNo").getString("cardNumber"));
        assertEquals("CMB", sent(stub, PATH + "repaymentRecords").getString("bankNo"));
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

        remind.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(42, sent(stub, PATH + "remindDetail").getLong("billId"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(showsText(dialog, "提前3天"));

        dialog.findViewById(R.id.rl_item).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> stub.last(PATH + "updateRemindDetail") != null);
        assertEquals(5, sent(stub, PATH + "updateRemindDetail").getLong("remindId"));
        assertEquals(3, sent(stub, PATH + "updateRemindDetail").getInt("daysAgo"));
        waitFor(() -> "保存成功".equals(toast()));
    }
}
