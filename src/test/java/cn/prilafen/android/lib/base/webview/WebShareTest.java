package cn.prilafen.android.lib.base.webview;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page's share (BFBridge.shareTo) opens the share menu with the share apps installed, or
 * says there is none.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebShareTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void pageShareOpensTheShareMenuWithTheInstalledChannels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BFWebviewActivity.class);
        intent.putExtra("h5_url", "https://h5.app.example/act/index.html");
        BFWebviewActivity page = Robolectric.buildActivity(BFWebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webview = page.findViewById(BaseResources.ResourceIds.fwb_common_webview);
        BFBridgeInterface bridge = (BFBridgeInterface) shadowOf(webview).getJavascriptInterface("BFBridge");
        String share = "{\"shareScene\":127,\"shareType\":1,\"title\":\"活动\",\"content\":\"来看看\","
                + "\"shareUrl\":\"https://h5.app.example/act/index.html\",\"shareImageUrl\":\"logo.png\"}";

        // No share app installed: the user hears there is no channel.
        bridge.shareTo(share);
        HostTestSupport.advance(400);
        assertEquals("没有可用的分享渠道", ((TextView) ToastUtils.getToast().getView()).getText().toString());

        // QQ and Weibo installed: the menu lists QQ, QQ空间 and 新浪微博.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : new String[]{"com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            packages.installPackage(info);
        }
        bridge.shareTo(share);
        shadowOf(Looper.getMainLooper()).idle();
        TitleMenuDialogFragment menu = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TitleMenuDialogFragment) {
                menu = (TitleMenuDialogFragment) fragment;
            }
        }
        assertNotNull(menu);
        List<String> shown = new ArrayList<>();
        texts(menu.getDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("QQ", "QQ空间", "新浪微博")));
    }

    @Test
    public void aQrCodePosterShareOfAWayNotSupportedSaysSoOnceThePosterIsMade() throws Exception {
        BackendStub stub = BackendStub.startAndPoint();
        try {
            install("com.tencent.mobileqq");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BFWebviewActivity.class);
            intent.putExtra("h5_url", "https://h5.app.example/act/index.html");
            BFWebviewActivity page = Robolectric.buildActivity(BFWebviewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webview = page.findViewById(BaseResources.ResourceIds.fwb_common_webview);
            BFBridgeInterface bridge = (BFBridgeInterface) shadowOf(webview).getJavascriptInterface("BFBridge");

            // share way 6 draws the QR code on the poster picture; the menu closes while the picture loads
            stub.hold("/act/poster.png");
            bridge.shareTo("{\"shareScene\":127,\"shareType\":6,\"title\":\"活动\",\"content\":\"来看看\","
                    + "\"shareUrl\":\"https://h5.app.example/act/index.html\",\"shareImageUrl\":\"https://h5.app.example/act/poster.png\"}");
            shadowOf(Looper.getMainLooper()).idle();
            final TitleMenuDialogFragment menu = shareMenu(page);
            assertNotNull(menu);
            GridView channels = menu.getDialog().findViewById(cn.prilafen.android.lib.base.R.id.gv_share_type);
            int qq = 0;
            while (qq < channels.getChildCount() && !shows(channels.getChildAt(qq), "QQ")) {
                qq++;
            }
            assertTrue("QQ is not offered", qq < channels.getChildCount());
            channels.performItemClick(channels.getChildAt(qq), qq, qq); // the item goes to the grid's item listener, as a tap on it does
            HostTestSupport.waitFor(() -> !menu.isAdded() && stub.last("/act/poster.png") != null);

            stub.release("/act/poster.png");
            HostTestSupport.waitFor(() -> ToastUtils.getToast() != null
                    && "暂不支持该分享方式".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
        } finally {
            stub.stop();
        }
    }

    private static TitleMenuDialogFragment shareMenu(BFWebviewActivity page) {
        TitleMenuDialogFragment menu = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TitleMenuDialogFragment) {
                menu = (TitleMenuDialogFragment) fragment;
            }
        }
        return menu;
    }

    private static boolean shows(View view, String text) {
        List<String> shown = new ArrayList<>();
        texts(view, shown);
        return shown.contains(text);
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
