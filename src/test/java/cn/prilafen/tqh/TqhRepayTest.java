package cn.prilafen.tqh;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.tqh.model.beans.BankCardInfo;
import cn.prilafen.tqh.model.response.RepayPreviewOutput;
import cn.prilafen.tqh.ui.activity.TqhAuditResultActivity;
import cn.prilafen.tqh.ui.activity.TqhPaySdkActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Repaying in TqhPaySdkActivity (started by its intent, nothing in the tree opens it): the
 * preview, the pay check route of user, REPAY once the password is verified, the audit result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TqhRepayTest {

    static final String BANK_CARD_INFO = "/tnp/app/tqh/bankCard/info";
    static final String REPAY = "/tnp/app/tqh/repay";
    static final String PAY_PASSWORD_CHECK = "/tnp/app/member/pay-pwd/check";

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

    private static TqhPaySdkActivity openPay() {
        RepayPreviewOutput preview = new RepayPreviewOutput();
        preview.total = "520.00";
        preview.orderMsg = "全部还款";
        preview.bankInfo = new BankCardInfo();
        preview.bankInfo.bankNameDetail = "招商银行(1234)";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TqhPaySdkActivity.class);
        intent.putExtra("repay_preview", preview);
        intent.putExtra("pay_type", 1);
        intent.putExtra("loan_id", "L1");
        intent.putExtra("tenor_list", "1,2");
        return Robolectric.buildActivity(TqhPaySdkActivity.class, intent).setup().get();
    }

    @Test
    public void confirmOpensThePayCheckAndAVerifiedPasswordRepaysAndShowsTheResult() throws Exception {
        stub.ok(REPAY, "{\"status\":3,\"title\":\"还款成功\",\"message\":\"已还清\",\"amount\":\"520.00\"}");
        TqhPaySdkActivity pay = openPay();
        HostTestSupport.advance(100);

        View confirm = pay.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("¥520.00", ((TextView) confirm.findViewById(TqhResources.Ids.tv_order_money)).getText().toString());
        // the page's title reads 确认还款 as well: the button under it is tapped
        tap(confirm.findViewById(TqhResources.Ids.tv_submit));
        HostTestSupport.advance(100);

        // The pay-check route opens user's verify page, which answers on the event bus.
        Intent payCheck = nextStarted(PayPasswordVerifyActivity.class);
        assertTrue(payCheck.getBooleanExtra("is_use_event_bus_notify", false));
        LibPayInfo payInfo = payCheck.getParcelableExtra("pay_info");
        assertEquals(6, payInfo.bizCode);
        assertEquals(1, payInfo.showStyle);

        // the verify page takes the password the user types and, once the backend accepts it, answers
        stub.ok(PAY_PASSWORD_CHECK, "null");
        PayPasswordVerifyActivity check = Robolectric.buildActivity(PayPasswordVerifyActivity.class, payCheck).setup().get();
        View pad = check.findViewById(GeneralResources.Id.password_input_view);
        for (char digit : "123456".toCharArray()) {
            tap(pad, String.valueOf(digit));
        }
        waitFor(() -> stub.requests(REPAY).size() == 1);
        String body = stub.last(REPAY).body + stub.last(REPAY).query;
        assertTrue(body, body.contains("L1") && body.contains("520.00"));

        final Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = nextStarted(TqhAuditResultActivity.class)) != null);
        assertEquals(2, result[0].getIntExtra("audit_result", -1));
        TqhAuditResultActivity audit = Robolectric.buildActivity(TqhAuditResultActivity.class, result[0]).setup().get();
        assertEquals("520.00元", ((TextView) audit.findViewById(TqhResources.Ids.tv_amount)).getText().toString());
        assertEquals("还款成功", ((TextView) audit.findViewById(TqhResources.Ids.tv_status)).getText().toString());
    }
}
