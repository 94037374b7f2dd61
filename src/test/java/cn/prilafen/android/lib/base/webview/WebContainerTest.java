package cn.prilafen.android.lib.base.webview;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendStub;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.event.WebviewJsLoaded;
import cn.prilafen.android.lib.base.webview.module.BFDefaultModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web container: BFWebviewActivity loads its page through UrlRewriter, and calls the page makes
 * through the JS bridges reach the registered module or the fragment's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebContainerTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        BaseConfig.init(RuntimeEnvironment.getApplication(), "xhy", "示例应用", "cn.prilafen.host.fileProvider");
    }

    private ActivityController<BFWebviewActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        stub.stop();
    }

    private FishWebview open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BFWebviewActivity.class);
        intent.putExtra("h5_url", url);
        controller = Robolectric.buildActivity(BFWebviewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FishWebview webview = (FishWebview) controller.get().findViewById(BaseResources.ResourceIds.fwb_common_webview);
        assertNotNull(webview);
        return webview;
    }

    @Test
    public void pageLoadsThroughRewriterAndBridgeCallReachesModule() throws Exception {
        FishWebview webview = open("https://h5.app.example/act/index.html?from=home");
        ShadowWebView shadow = shadowOf((WebView) webview);
        assertEquals(stub.origin() + "/act/index.html?from=home", shadow.getLastLoadedUrl());

        // The page's bridge script reports itself loaded: the activity registers BFBridge2.
        EventBus.getDefault().post(new WebviewJsLoaded());
        shadowOf(Looper.getMainLooper()).idle();

        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("_bf_wvjs_native_bridge");
        assertNotNull(bridge);
        bridge.handleMessage("{\"moduleName\":\"BFBridge2\",\"handlerName\":\"setMemoryCache\","
                + "\"data\":{\"key\":\"coupon\",\"value\":\"A10\"},\"callbackId\":\"cb1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A10", BFDefaultModule.mCacheMap.get("coupon"));

        // A value-returning call answers the page's callback id with the value.
        bridge.handleMessage("{\"moduleName\":\"BFBridge2\",\"handlerName\":\"getMemoryCache\","
                + "\"data\":{\"key\":\"coupon\"},\"callbackId\":\"cb2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("_handleNativeMessage") && js.contains("\"responseId\":\"cb2\"") && js.contains("A10"));
    }
}
