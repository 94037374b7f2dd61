package cn.prilafen.android.stages;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.p2p.StagesPayP2PActivity;
import cn.prilafen.android.stages.pay.StagesPayActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.caller;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.start;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: the instalment pay page from /page/stages/addOrder (order id and price from the route) shows
 * the order's instalment options; a P2P repayment through /action/stages/p2pPay pays and hands the
 * result to the caller's PayCallBack.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InstalmentPayTest {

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
    public void addOrderShowsTheOrdersInstalmentOptions() throws Exception {
        stub.ok(api("pay/signStatus"), "{\"formatStatus\":1}");
        stub.ok(api("pay/payMode"), "{\"orderPrice\":3000,\"showCreditAmount\":false,"
                + "\"loanInfo\":{\"loadLabel\":\"分期期数\",\"prePayLabel\":\"首付比例\",\"partPayLabel\":\"分期\","
                + "\"prePayOptions\":[{\"label\":\"0%\",\"rate\":\"0%\",\"value\":0,\"select\":true,\"enable\":true}],"
                + "\"partPayOptions\":[{\"label\":\"12期\",\"value\":12,\"select\":true,\"enable\":true}]},"
                + "\"payTypeList\":[{\"payType\":1,\"name\":\"分期付款\",\"enable\":true}]}");

        StagesPayActivity page = route("prilafen://hybrid/page/stages/addOrder?parameters="
                + "{\"orderId\":77,\"orderPrice\":3000,\"isVirtual\":false}", StagesPayActivity.class);
        waitShows(page, "12期");
        assertEquals(77L, sent(stub, api("pay/payMode")).getLong("orderId"));
    }

    @Test
    public void p2pRepaymentPaysAndAnswersTheCaller() throws Exception {
        stub.ok(api("p2p/pay"), "{\"status\":1}");
        final AtomicReference<PayResult> answer = new AtomicReference<>();
        PayCallBack callBack = new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) {
                answer.set(payResult);
            }

            @Override
            public void jumpOtherPage(Object pageCode) {
            }
        };

        assertTrue(UrlRouter.open(caller(), "prilafen://hybrid/action/stages/p2pPay?parameters="
                + "{\"amount\":\"120.50\",\"repaymentId\":\"R9\"}", callBack));
        Intent intent = nextStarted(StagesPayP2PActivity.class);
        assertNotNull(intent);
        final StagesPayP2PActivity page = start(StagesPayP2PActivity.class, intent);
        waitFor(() -> answer.get() != null);

        assertEquals(0, answer.get().status);
        assertEquals(new BigDecimal("120.50"), answer.get().amount);
        assertEquals("R9", sent(stub, api("p2p/pay")).getString("repaymentId"));
        assertTrue(page.isFinishing());
    }
}
