package cn.prilafen.host.weex;

import android.content.Intent;
import android.net.Uri;

import com.taobao.weex.WXSDKInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.weex.activity.WeexBaseActivity;
import cn.prilafen.host.activity.TabWeexActivity;
import cn.prilafen.host.weex.module.BFBridge;
import cn.prilafen.host.weex.module.BFRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Weex pages: a page link with a _wx_tpl template opens the Weex page (WeexSchemeHandler), the tab
 * page renders through the engine stand-in (which can't run and reports it), and the host's router
 * module opens routes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeexPagesTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void aTemplateLinkOpensTheWeexPage() {
        String tpl = "https://cdn.app.example/weex/vip.js";
        assertTrue(UrlRouter.open(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "https://h5.app.example/vip?_wx_tpl=" + Uri.encode(tpl)));
        Intent page = nextStarted(WeexBaseActivity.class);
        assertEquals(tpl, page.getStringExtra(WeexBaseActivity.KEY_PAGE_URL));
    }

    @Test
    public void theWeexTabFallsBackToItsErrorPageWithoutAnEngine() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabWeexActivity.class)
                .putExtra("WEEX_PAGE_URL", "https://cdn.app.example/weex/home.js");
        final TabWeexActivity activity = Robolectric.buildActivity(TabWeexActivity.class, intent).setup().get();
        waitFor(() -> shownErrorPage(activity.getWindow().getDecorView()));
    }

    private static boolean shownErrorPage(android.view.View view) {
        if (view instanceof ErrorView) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownErrorPage(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theBridgeGivesTheUserInfoWhenNotAskedForTheLatest() {
        BFBridge bridge = new BFBridge();
        bridge.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(TabWeexActivity.class).get());
        final Object[] answer = new Object[1];
        bridge.getUserInfo("{}", data -> answer[0] = data);
        assertNotNull(answer[0]);
    }

    @Test
    public void theRouterModuleOpensARoute() {
        BFRouter router = new BFRouter();
        router.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(TabWeexActivity.class).get());
        router.openURL("prilafen://hybrid/page/web?url=" + Uri.encode("https://h5.app.example/rule"), null);
        assertNotNull(nextStarted(BFWebviewActivity.class));
    }
}
