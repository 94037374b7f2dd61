package cn.prilafen.android.billmanager.view.stage;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.caller;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A mall instalment month bill, opened with its month as the bill list opens it, and one order of it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StageMonthBillTest {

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
    public void theMonthBillListsItsOrdersAndOpensOne() throws Exception {
        stub.ok(PATH + "installmentBillDetail", "{\"month\":\"201812\",\"billYear\":\"2018年\",\"billMonth\":\"12月\",\"balance\":\"300.00\","
                + "\"status\":1,\"paymentDueDate\":\"2018-12-20\",\"totalPaid\":\"120\",\"list\":[{\"orderId\":\"O1\",\"loanId\":\"L1\","
                + "\"skuName\":[\"蓝牙耳机\"],\"installmentAmount\":\"100.00\",\"installmentNumber\":2,\"tenor\":6}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmStageMonthBillDetailActivity.class);
        intent.putExtra("month", "201812");
        BmStageMonthBillDetailActivity page = Robolectric.buildActivity(BmStageMonthBillDetailActivity.class, intent).setup().get();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "蓝牙耳机") && showsText(root, "第2/6期") && showsText(root, "300.00"));
        assertEquals("201812", sent(stub, PATH + "installmentBillDetail").getString("flagNo"));

        HostTestSupport.tap(page, "蓝牙耳机");
        Intent toOrder = nextStarted(BmStageBillIRecordDetailActivity.class);
        assertNotNull(toOrder);
        assertEquals("O1", toOrder.getStringExtra("order_id"));
        assertEquals("L1", toOrder.getStringExtra("loanId"));
    }
}
