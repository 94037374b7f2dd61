package cn.prilafen.android.lib.base.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.event.WebviewJsLoaded;
import cn.prilafen.android.lib.base.webview.module.BFDefaultModule;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        stub.stop();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the roots it resolved (a test's storage folders) for later tests: forget them. */
    private static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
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

    /** The old bridge's queue goes on past an answer nobody waits for and an answer without data. */
    @Test
    public void oldBridgeQueueHandlesTheCallsAfterAnAnswerNobodyWaitsFor() throws Exception {
        open("https://h5.app.example/act/index.html");
        BFWebView web = new BFWebView(controller.get());
        List<Object> answers = new ArrayList<>();
        List<Object> calls = new ArrayList<>();
        web.callHandler("javascript:WebViewJavascriptBridge.pay();", answers::add);
        web.messageHandlers.put("share", (data, function) -> calls.add(data));
        web.fetchQueue();
        web.handleResponse("yy://return/_fetchQueue/[{\"responseId\":\"gone\",\"responseData\":\"x\"},"
                + "{\"responseId\":\"pay\"},{\"handlerName\":\"share\",\"data\":\"A1\"}]");
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals("A1", calls.get(0));
    }

    @Test
    public void aPhotoCancelledInTheCameraAnswersThePagesFileFieldWithNothing() throws Exception {
        FishWebview webview = open("https://h5.app.example/act/index.html");
        BFWebviewActivity page = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        forgetFileProviderRoots();

        // the page's file field is tapped: the web view asks for a picture
        final List<Uri[]> answers = new ArrayList<>();
        shadowOf((WebView) webview).getWebChromeClient().onShowFileChooser(webview, answers::add, new PictureField());
        shadowOf(Looper.getMainLooper()).idle();
        HostTestSupport.tap(page, "拍照");
        ShadowActivity.IntentForResult shot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());

        // the user backs out of the camera without a picture
        shadowOf(page).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** What the web view tells of a plain picture field (input type=file accept=image/*). */
    private static final class PictureField extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }
}
