package cn.prilafen.android.financialmarketlib;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendStub;
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity;
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmJavaInterface;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.view.activity.FmBrowseHistoryActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.financialmarketlib.FmTestSupport.caller;
import static cn.prilafen.android.financialmarketlib.FmTestSupport.started;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketplace's web container: a web address opens in it, the page gets the BJBridge with its
 * contact picker, and the page's links to marketplace pages open those pages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmWebTest {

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

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webPageGetsTheBridgeAndItsLinksOpenMarketplacePages() throws Exception {
        FragmentActivity from = caller();
        assertTrue(WebNavigator.open(from, "http://h5.example/activity"));
        FmBaseWebviewActivity page = started(from, FmBaseWebviewActivity.class);
        waitFor(() -> webView(page.getWindow().getDecorView()) != null);
        WebView web = webView(page.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        waitFor(() -> shadow.getLastLoadedUrl() != null && shadow.getLastLoadedUrl().endsWith("/activity"));

        Object bridge = shadow.getJavascriptInterface("BJBridge");
        assertTrue(bridge instanceof FmJavaInterface);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ((FmJavaInterface) bridge).selectContact("onContact");
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "bj://hybird/page/loanMarket/browseHistory"));
        started(page, FmBrowseHistoryActivity.class);
    }
}
