package cn.prilafen.android.lib.base.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.biz.UriRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlRouterTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        BaseConfig.init(RuntimeEnvironment.getApplication(), "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * A route of the app's scheme reaches the registered handler, which opens its page with the
     * route's query, parameters JSON included.
     */
    @Test
    public void registeredHandlerOpensItsPageWithTheParameters() {
        UrlRouter.register(new UriRouter());

        boolean handled = UrlRouter.open(activity, "prilafen://hybrid/page/host/main?tabId=11219_59&parameters={\"from\":\"push\"}");

        assertTrue(handled);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("11219_59", started.getStringExtra("main_tab_id"));
        assertEquals("{\"from\":\"push\"}", started.getStringExtra("host_main_parameter"));
    }

    /**
     * Handlers are asked in turn and the caller's callback is handed to the one that takes the
     * route; a handler that declines does not stop the others.
     */
    @Test
    public void callbackGoesToTheHandlerThatTakesTheRoute() {
        final Object[] seen = new Object[2];
        UrlRouter.register(new UrlRouter.UrlHandler() {
            @Override
            public String getName() {
                return "test-declines";
            }

            @Override
            public boolean handle(Context context, Uri uri, Object extra) {
                return false;
            }
        });
        UrlRouter.register(new UrlRouter.RouteHandler() {
            @Override
            public String getName() {
                return "test-takes";
            }

            @Override
            public boolean handle(Context context, Uri uri, Object extra) {
                if (!"/page/test/city".equals(uri.getPath())) {
                    return false;
                }
                seen[0] = uri.getQueryParameter("parameters");
                seen[1] = extra;
                return true;
            }
        });
        PageResultCallback<Object> callback = new PageResultCallback<Object>() {
            @Override
            public void onPageComplete(Object result) {
            }
        };

        assertTrue(UrlRouter.openForResult(activity, "prilafen://hybrid/page/test/city?parameters={\"level\":2}", callback));
        assertEquals("{\"level\":2}", seen[0]);
        assertSame(callback, seen[1]);
    }

    /**
     * A web link no handler takes opens in the web container, unless the caller (a web page
     * itself) leaves the web handler out; an empty link opens nothing.
     */
    @Test
    public void webLinksFallToTheWebContainerUnlessLeftOut() {
        assertTrue(UrlRouter.open(activity, "https://m.example/p/help?hideNavigation=1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BFWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.example/p/help?hideNavigation=1", started.getStringExtra("h5_url"));
        assertTrue(started.getBooleanExtra("hideNavigation", false));

        assertFalse(UrlRouter.route(activity, Uri.parse("https://m.example/p/help"), null,
                Collections.singletonList("web")));
        assertFalse(UrlRouter.open(activity, ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
