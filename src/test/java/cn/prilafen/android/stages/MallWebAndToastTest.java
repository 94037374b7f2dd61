package cn.prilafen.android.stages;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.webview.StagesWebTitleMenu;
import cn.prilafen.android.stages.webview.StagesWebViewActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.caller;
import static cn.prilafen.android.stages.StagesTestSupport.start;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the mall web page (started by its intent, as nothing in the tree opens it) shows its title
 * menu, whose link is a route, and gives the page's scripts the "stages" bridge; the toast route shows
 * its text.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MallWebAndToastTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void theWebPageShowsItsMenuAndLetsItsScriptsClose() throws Exception {
        StagesWebTitleMenu menu = new StagesWebTitleMenu();
        menu.setMenu("活动规则");
        menu.setLinkUrl("prilafen://hybrid/page/stages/shopCart");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StagesWebViewActivity.class)
                .putExtra("h5_url", "https://h5.mall.example/mall/activity")
                .putExtra("titleMenu", menu);
        StagesWebViewActivity page = start(StagesWebViewActivity.class, intent);
        waitShows(page, "活动规则");

        HostTestSupport.tap(page, "活动规则");
        assertNotNull(nextStarted(cn.prilafen.android.stages.cart.StagesCartActivity.class));

        WebView webView = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/mall/activity"));
        Object bridge = shadowOf(webView).getJavascriptInterface("stages");
        Method finish = bridge.getClass().getDeclaredMethod("finishWebPage");
        finish.setAccessible(true);
        finish.invoke(bridge);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theToastRouteShowsItsText() throws Exception {
        assertTrue(UrlRouter.open(caller(), "toast:///toast?parameters={\"text\":\"已加入购物车\"}"));
        waitFor(() -> "已加入购物车".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
