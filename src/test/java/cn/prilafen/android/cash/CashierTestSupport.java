package cn.prilafen.android.cash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.BaseConfig;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the cashier tests share: the app's setup, the caller's recording PayCallBack, the cashier's
 * endpoint paths on the backend stand-in and a wait that runs the main looper.
 */
final class CashierTestSupport {

    static final String PAY_LAYOUT = "/cashier/pay/layout";
    static final String NEED_PASS = "/cashier/pay/needPass";
    static final String FORGET_PASS = "/cashier/pay/forgetPass";
    static final String PAY_CONFIRM = "/cashier/pay/confirm";
    static final String PAY_QUERY = "/cashier/pay/query";
    static final String INVALID_CODE = "/cashier/pay/invalidCode";
    static final String QUOTA_PAY = "/cashier/quota/installments";
    static final String QUOTA_USER_INFO = "/cashier/quota/userInfo";

    /** One bank card group: card 11 (default) and card 12, both debit cards. */
    static final String CARD_LAYOUT = "{\"cashierType\":1,\"cashierTitle\":\"确认付款\",\"addCardClass\":0,"
            + "\"orderInfo\":{\"amount\":\"100.00\",\"orderDesc\":\"分期商城订单\",\"remainSecond\":\"900\"},"
            + "\"payWayList\":[{\"payType\":1,\"methodName\":\"银行卡\",\"supCardType\":3,\"payWayInfoList\":["
            + "{\"cardBinId\":11,\"bankName\":\"招商银行\",\"cardNoPostFix\":\"1234\",\"cardType\":2,\"payChannel\":100,\"payMethod\":1,\"isValid\":true,\"isDefault\":true},"
            + "{\"cardBinId\":12,\"bankName\":\"工商银行\",\"cardNoPostFix\":\"5678\",\"cardType\":2,\"payChannel\":101,\"payMethod\":1,\"isValid\":true,\"isDefault\":false}]}]}";

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private CashierTestSupport() {
    }

    /** Starts the screen (created, started, resumed); closeAll ends it. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /**
     * Pauses and destroys the screens a test started, so none stays subscribed to the app's
     * EventBus for the next test.
     */
    static void closeAll() {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        launched.clear();
    }

    static Application setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig.init(app, "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        if (!Fresco.hasBeenInitialized()) {
            // Fresco's SoLoader reads the app's native library folder, which Robolectric leaves unset.
            app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getAbsolutePath();
            Fresco.initialize(app);
        }
        return app;
    }

    static BackendStub startBackend() throws Exception {
        return BackendStub.startAndPoint();
    }

    static PaySdkParameter parameter() {
        PaySdkParameter parameter = new PaySdkParameter();
        parameter.bizOrderId = "B1001";
        parameter.prePayOrderId = "P2001";
        parameter.bizId = 1047;
        parameter.token = "tk";
        parameter.phoneNumber = "13800000000";
        return parameter;
    }

    /** The start extra, which also hands the callback to the cashier as a caller does. */
    static BfPaySdkConfig config(PayCallBack callBack) {
        return new BfPaySdkConfig(parameter(), callBack);
    }

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }

    /** Runs the main looper (its clock going on) until the condition holds, at most 20 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The caller's side: every result and page request the cashier sends. */
    static final class RecordingCallBack implements PayCallBack {
        final List<PayResult> results = new ArrayList<>();
        final List<Object> jumps = new ArrayList<>();

        @Override
        public void payResult(PayResult payResult) {
            results.add(payResult);
        }

        @Override
        public void jumpOtherPage(Object pageCode) {
            jumps.add(pageCode);
        }
    }
}
