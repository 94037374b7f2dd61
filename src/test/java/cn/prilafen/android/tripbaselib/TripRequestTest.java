package cn.prilafen.android.tripbaselib;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

import backend.BackendStub;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import ralderel.http.UrlFactory;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The travel request helper: the signed envelope it sends, its cache of GET answers, and the
 * logout on the account error codes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TripRequestTest {

    private static final String STATUS = "/trip/member/status";
    private static final String ORDER = "/trip/flight/createOrder";

    private BackendStub stub;
    private FragmentActivity activity;

    public static class MemberStatus {
        public String level;
    }

    private static final class Recording extends NetCallback<MemberStatus> {
        MemberStatus result;
        Boolean fromCache;
        NetError error;

        @Override
        public void onSuccess(MemberStatus result, boolean fromCache) {
            this.result = result;
            this.fromCache = fromCache;
        }

        @Override
        public void onError(NetError error) {
            this.error = error;
        }
    }

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aPostCarriesTheEnvelopeSignedOverBizParamsAndTimestamp() throws Exception {
        LoginFacade.setLoggedIn(true);
        stub.ok(ORDER, "{\"level\":\"gold\"}");
        Map<String, String> biz = new HashMap<>();
        biz.put("flightNo", "CA1501");
        biz.put("timestamp", "from-the-page");
        Recording callback = new Recording();

        RequestHelper.request(activity, new UrlFactory("https://api.example" + ORDER, true), biz, callback);

        waitFor(() -> callback.result != null);
        JSONObject sent = new JSONObject(stub.last(ORDER).body);
        assertEquals("CA1501", sent.getJSONObject("bizParams").getString("flightNo"));
        assertEquals("android", sent.getJSONObject("baseParams").getString("platformId"));
        Map<String, String> signed = new HashMap<>();
        signed.put("flightNo", "CA1501");
        signed.put("timestamp", sent.getString("timestamp"));
        assertEquals(CryptoUtil.sign(signed, ParamKeys.SIGN_KEY), sent.getString("sign"));
        assertEquals("gold", callback.result.level);
    }

    @Test
    public void aCacheableGetIsAnsweredFromTheCacheTheSecondTime() throws Exception {
        stub.ok(STATUS, "{\"level\":\"silver\"}");
        UrlFactory status = new UrlFactory("https://api.example" + STATUS, false) {
            {
                mIsCache = true;
            }
        };
        Map<String, String> biz = new HashMap<>();
        biz.put("memberId", "M1");
        Recording first = new Recording();
        Recording second = new Recording();

        RequestHelper.requestWithCacheFlag(activity, status, biz, first);
        waitFor(() -> first.result != null);
        RequestHelper.requestWithCacheFlag(activity, status, biz, second);
        waitFor(() -> second.result != null);

        assertFalse(first.fromCache);
        assertTrue(second.fromCache);
        assertEquals("silver", second.result.level);
        assertEquals(1, stub.requests(STATUS).size());
        String envelope = Uri.decode(stub.last(STATUS).query);
        assertEquals("M1", new JSONObject(envelope).getJSONObject("bizParams").getString("memberId"));
    }

    @Test
    public void theAccountErrorCodesLogTheUserOut() throws Exception {
        LoginFacade.setLoggedIn(true);
        stub.fail(ORDER, "91030002", "登录已失效");
        Recording expired = new Recording();

        RequestHelper.request(activity, new UrlFactory("https://api.example" + ORDER, true), new HashMap<>(), expired);

        waitFor(() -> expired.error != null);
        assertFalse(LoginFacade.isLogin());
        assertEquals(91030002, expired.error.getCode());
        assertEquals("", expired.error.getMessage());

        stub.fail(ORDER, "60010001", "座位已售完");
        Recording other = new Recording();
        LoginFacade.setLoggedIn(true);
        RequestHelper.request(activity, new UrlFactory("https://api.example" + ORDER, true), new HashMap<>(), other);
        waitFor(() -> other.error != null);
        assertTrue(LoginFacade.isLogin());
        assertEquals("座位已售完", other.error.getMessage());
    }
}
