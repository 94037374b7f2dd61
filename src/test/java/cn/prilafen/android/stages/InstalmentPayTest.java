package cn.prilafen.android.stages;

import android.content.Intent;
import android.net.Uri;

import com.prilafen.app.ui.R;

import org.json.JSONObject;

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
import cn.prilafen.android.lib.base.login.LoginFacade;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: the instalment pay page from /page/stages/addOrder (order id and price from the route) shows
 * the order's instalment options and, once the terms are agreed and the pay is allowed, asks for the pay
 * password through the user part's payCheck route (another scheme, kept as written: the instalment order
 * and the cashier wait on that check); a P2P repayment through /action/stages/p2pPay pays and hands the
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
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    @Test
    public void anInstalmentPaymentAsksForThePayPasswordThroughItsRoute() throws Exception {
        LoginFacade.setLoggedIn(true);
        stub.ok(api("pay/signStatus"), "{\"formatStatus\":2}");
        stub.ok(api("pay/payMode"), "{\"orderPrice\":3000,\"showCreditAmount\":false,"
                + "\"loanInfo\":{\"loadLabel\":\"分期期数\",\"prePayLabel\":\"首付比例\",\"partPayLabel\":\"分期\","
                + "\"prePayOptions\":[{\"label\":\"10%\",\"rate\":\"10%\",\"value\":300,\"select\":true,\"enable\":true},"
                + "{\"label\":\"20%\",\"rate\":\"20%\",\"value\":600,\"select\":false,\"enable\":true}],"
                + "\"partPayOptions\":[{\"label\":\"12期\",\"value\":12,\"select\":true,\"enable\":true},"
                + "{\"label\":\"6期\",\"value\":6,\"select\":false,\"enable\":true}]},"
                + "\"payTypeList\":[{\"payType\":0,\"name\":\"分期付款\",\"enable\":true}]}");
        stub.ok(api("pay/validate"), "{\"totalPayAmount\":3050,\"serviceFee\":50,\"channel\":\"C1\","
                + "\"templateName\":\"分期协议\",\"buttonLabel\":\"确认支付\",\"mouthPayLabel\":\"首月应还\",\"mouthPayAmount\":\"250.00\",\"buttonEnable\":true}");
        stub.ok(api("pay/couponList"), "{}");
        stub.ok(api("pay/dialogAd"), "{\"popFlag\":false}");
        stub.ok(api("pay/payAuth"), "{\"flag\":true}");

        final StagesPayActivity page = route("prilafen://hybrid/page/stages/addOrder?parameters="
                + "{\"orderId\":77,\"orderPrice\":3000,\"isVirtual\":false}", StagesPayActivity.class);
        waitShows(page, "12期", "6期", "首月应还");
        assertEquals(77L, sent(stub, api("pay/payMode")).getLong("orderId"));

        // the pay-password check is a route of another scheme, which no handler here serves
        final StagesTestSupport.RouteRecorder routes = new StagesTestSupport.RouteRecorder();
        HostTestSupport.tap(page.findViewById(R.id.text_title));
        HostTestSupport.tap(page, "确认支付");
        waitFor(() -> !routes.opened.isEmpty());
        Uri check = routes.opened.get(0);
        assertEquals("exampleapp", check.getScheme());
        assertEquals("/action/user/payCheck", check.getPath());
        JSONObject parameters = new JSONObject(check.getQueryParameter("parameters"));
        assertEquals(1, parameters.getInt("bizCode"));
        assertEquals(3000, parameters.getDouble("payMoney"), 0);
        assertTrue(stub.requests(api("pay/certOrder")).isEmpty());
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

    @Test
    public void thePayButtonStaysOffWhenTheBackendTurnsItOff() throws Exception {
        LoginFacade.setLoggedIn(true);
        stub.ok(api("pay/signStatus"), "{\"formatStatus\":2}");
        stub.ok(api("pay/payMode"), "{\"orderPrice\":3000,\"showCreditAmount\":false,"
                + "\"loanInfo\":{\"loadLabel\":\"分期期数\",\"prePayLabel\":\"首付比例\",\"partPayLabel\":\"分期\","
                + "\"prePayOptions\":[{\"label\":\"10%\",\"rate\":\"10%\",\"value\":300,\"select\":true,\"enable\":true}],"
                + "\"partPayOptions\":[{\"label\":\"12期\",\"value\":12,\"select\":true,\"enable\":true}]},"
                + "\"payTypeList\":[{\"payType\":0,\"name\":\"分期付款\",\"enable\":true}]}");
        // the order may not be paid in instalments now: the backend turns the button off
        stub.ok(api("pay/validate"), "{\"totalPayAmount\":3050,\"serviceFee\":50,\"channel\":\"C1\","
                + "\"templateName\":\"分期协议\",\"buttonLabel\":\"暂不可分期\",\"mouthPayLabel\":\"首月应还\",\"mouthPayAmount\":\"250.00\",\"buttonEnable\":false}");
        stub.ok(api("pay/couponList"), "{}");
        stub.ok(api("pay/dialogAd"), "{\"popFlag\":false}");

        final StagesPayActivity page = route("prilafen://hybrid/page/stages/addOrder?parameters="
                + "{\"orderId\":78,\"orderPrice\":3000,\"isVirtual\":false}", StagesPayActivity.class);
        waitShows(page, "12期", "首月应还", "暂不可分期");
        assertFalse(StagesTestSupport.find(page.getWindow().getDecorView(), "暂不可分期").isEnabled());
    }
}
