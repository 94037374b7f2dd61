package cn.prilafen.android.lib.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.event.LibPasswordVerifyEvent;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pay password check as a caller starts it: the order info goes in as pay_info, the typed password
 * goes to CHECK_PAY_PASSWORD with the order's biz code, and a wrong password leaves empty boxes
 * for a new try; on the pay-order pages the boxes bring the pad back for it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayPasswordVerifyTest {

    private static final String CHECK = "/tnp/app/member/pay-pwd/check";
    private static final String PAYMENTS = "/vcc/app/payment/queryQuickPayments";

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

    private PayPasswordVerifyActivity open(LibPayInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPasswordVerifyActivity.class);
        intent.putExtra("pay_info", info);
        return Robolectric.buildActivity(PayPasswordVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void passwordGoesWithTheOrdersBizCodeAndAWrongOneClearsTheBoxes() throws Exception {
        stub.fail(CHECK, "91080001", "支付密码错误，还可以输入2次");
        LibPayInfo info = new LibPayInfo();
        info.bizCode = 1047;
        info.checkType = 2;
        PayPasswordVerifyActivity page = open(info);

        View passwordView = page.findViewById(GeneralResources.Id.password_input_view);
        type(passwordView, "123456");
        waitFor(() -> stub.last(CHECK) != null);
        JSONObject sent = new JSONObject(stub.last(CHECK).body).getJSONObject("bizParams");
        assertEquals(1047, sent.getInt("bizCode"));
        assertEquals(2, sent.getInt("checkType"));

        TextView tip = page.findViewById(GeneralResources.Id.tv_password_tip);
        waitFor(() -> "支付密码错误，还可以输入2次".equals(tip.getText().toString()));
        assertEquals("", filledBoxes(passwordView));

        // Focus comes back and one key is pressed: nothing is sent again until six new digits.
        page.onWindowFocusChanged(true);
        type(passwordView, "9");
        HostTestSupport.advance(500);
        assertEquals(1, stub.requests(CHECK).size());
        assertEquals("●", filledBoxes(passwordView));
    }

    @Test
    public void theOrderPagesButtonLeadsToThePasswordAndAWrongOneCanBeTypedAgain() throws Exception {
        stub.ok(PAYMENTS, "{\"haveAvailableCard\":true,\"bankList\":["
                + "{\"accId\":\"A1\",\"paymentType\":\"1\",\"paymentName\":\"工商银行 储蓄卡(5678)\",\"bindingCardNo\":\"5678\",\"isDefault\":\"Y\"},"
                + "{\"accId\":\"A2\",\"paymentType\":\"1\",\"paymentName\":\"招商银行 储蓄卡(1234)\",\"bindingCardNo\":\"1234\",\"isDefault\":\"N\"}]}");
        stub.fail(CHECK, "91080001", "支付密码错误，还可以输入2次");
        LibPayInfo info = new LibPayInfo();
        info.pageType = 1;
        info.payMoney = "88.00";
        info.businessName = "分期商城";
        PayPasswordVerifyActivity page = open(info);

        assertTrue(shown(page, "LibPayOrderInfoFragment"));
        waitFor(() -> stub.requests(PAYMENTS).size() == 1 && page.findViewById(GeneralResources.Id.btn_submit).isEnabled());
        HostTestSupport.tap(page, "确认支付");
        waitFor(() -> shown(page, "LibPasswordVerifyFragment"));

        View passwordView = page.findViewById(GeneralResources.Id.password_input_view);
        type(passwordView, "123456");
        TextView tip = page.findViewById(GeneralResources.Id.tv_password_tip);
        waitFor(() -> "支付密码错误，还可以输入2次".equals(tip.getText().toString()));

        // The pad went away with the sent password; tapping the empty boxes brings it back.
        HostTestSupport.tap(((ViewGroup) passwordView).getChildAt(0));
        type(passwordView, "654321");
        waitFor(() -> stub.requests(CHECK).size() == 2);
    }

    /** Backing out while the accepted password's tick plays ends the check as cancelled, and only so. */
    @Test
    public void backDuringTheSuccessTickReportsOnlyTheCancel() throws Exception {
        stub.ok(CHECK, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPasswordVerifyActivity.class);
        intent.putExtra("pay_info", new LibPayInfo());
        intent.putExtra("is_use_event_bus_notify", true);
        PayPasswordVerifyActivity page = Robolectric.buildActivity(PayPasswordVerifyActivity.class, intent).setup().get();
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            type(page.findViewById(GeneralResources.Id.password_input_view), "123456");
            waitFor(() -> page.findViewById(GeneralResources.Id.lib_animation_success).isShown());
            page.onBackPressed();
            HostTestSupport.advance(2500);
        } finally {
            EventBus.getDefault().unregister(results);
        }
        assertEquals(singletonList(Activity.RESULT_CANCELED), results.codes);
    }

    /** The outcomes the page reports on the bus. */
    public static class Results {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onResult(LibPasswordVerifyEvent event) {
            codes.add(event.verifyResult);
        }
    }

    private static boolean shown(PayPasswordVerifyActivity page, String fragment) {
        return page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals(fragment) && f.isVisible());
    }

    /** Taps the pad's keys by their digits. */
    private static void type(View passwordView, String digits) {
        for (char digit : digits.toCharArray()) {
            HostTestSupport.tap(passwordView, String.valueOf(digit));
        }
    }

    private static String filledBoxes(View passwordView) {
        ViewGroup boxes = (ViewGroup) ((ViewGroup) passwordView).getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            shown.append(((TextView) boxes.getChildAt(i)).getText());
        }
        return shown.toString();
    }
}
