package cn.prilafen.android.lib.base.net;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.URLDecoder;

import backend.BackendStub;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.net.error.NetError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetClientTest {

    private BackendStub stub;

    private FragmentActivity activity;

    private final Object[] outcome = new Object[2];

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        BaseConfig.init(RuntimeEnvironment.getApplication(), "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * A screen's GET goes to the backend with the common envelope in its query, and the answer's
     * data comes back on the main thread parsed into the callback's type.
     */
    @Test
    public void answerDataArrivesAsTheCallbacksType() throws Exception {
        stub.ok("/tnp/app/configuration/query",
                "{\"configList\":[{\"configurationKey\":\"idType\",\"configurationValue\":[{\"cfgId\":2,\"cfgValue\":\"护照\"}]}]}");

        NetClient.request(activity, ApiUrls.CONFIG_QUERY, new Object(), new NetCallback<GlobalConfigOutput>() {
            @Override
            public void onSuccess(GlobalConfigOutput result, boolean fromCache) {
                outcome[0] = result;
                outcome[1] = fromCache;
            }

            @Override
            public void onError(NetError error) {
                outcome[0] = error;
            }
        });
        waitForOutcome();

        GlobalConfigOutput output = (GlobalConfigOutput) outcome[0];
        assertEquals("idType", output.configList.get(0).configurationKey);
        assertEquals(Boolean.FALSE, outcome[1]);
        BackendStub.Recorded sent = stub.last("/tnp/app/configuration/query");
        assertEquals("GET", sent.method);
        JSONObject envelope = new JSONObject(URLDecoder.decode(sent.query, "UTF-8"));
        assertEquals("android", envelope.getJSONObject("baseParams").getString("platformId"));
        assertTrue(envelope.has("bizParams"));
        assertTrue(envelope.has("timestamp"));
        assertTrue(envelope.has("sign"));
    }

    /**
     * An answer with success=false reaches onError as a NetError with the envelope's code and msg;
     * onSuccess is not called. The request is a POST whose body is the envelope.
     */
    @Test
    public void refusedAnswerArrivesAsNetErrorWithItsCode() throws Exception {
        stub.fail("/tnp/app/member/pay-pwd/check", "90010001", "支付密码错误");

        NetClient.request(activity, ApiUrls.CHECK_PAY_PASSWORD, new Object(), recorder());
        waitForOutcome();

        NetError error = (NetError) outcome[0];
        assertEquals(90010001, error.getCode());
        assertEquals("支付密码错误", error.getMessage());
        BackendStub.Recorded sent = stub.last("/tnp/app/member/pay-pwd/check");
        assertEquals("POST", sent.method);
        assertTrue(new JSONObject(sent.body).has("bizParams"));
    }

    /**
     * When no server answers, a request made without a screen still calls back, with code -1.
     */
    @Test
    public void unreachableBackendGivesAnError() throws Exception {
        stub.stop();

        NetClient.request(ApiUrls.USER_INFO, new Object(), recorder());
        waitForOutcome();

        NetError error = (NetError) outcome[0];
        assertEquals(-1, error.getCode());
        assertNotNull(error.getMessage());
    }

    /** A callback that keeps what reached it: "success" or the NetError. */
    private NetCallback<Object> recorder() {
        return new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean fromCache) {
                outcome[0] = "success";
            }

            @Override
            public void onError(NetError error) {
                outcome[0] = error;
            }
        };
    }

    private void waitForOutcome() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback within 10 s", outcome[0]);
    }
}
