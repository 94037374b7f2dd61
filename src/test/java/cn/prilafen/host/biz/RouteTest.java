package cn.prilafen.host.biz;

import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.activity.TestInputActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Route dispatch through UrlRouter with the handlers the Application registers: UriRouter (main page,
 * web page, tel:, weixin pay), the web container for other web links, ProtocolUriHandler (contract
 * download).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouteTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.startAndPoint();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void hostRoutesOpenTheirPages() {
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        assertTrue(UrlRouter.open(app, "prilafen://hybrid/page/host/main?tabId=11219_42&parameters={\"a\":1}"));
        Intent main = nextStarted(MainActivity.class);
        assertEquals("11219_42", main.getStringExtra("main_tab_id"));
        assertEquals("{\"a\":1}", main.getStringExtra("host_main_parameter"));

        assertTrue(UrlRouter.open(app, "prilafen://hybrid/page/web?url=" + Uri.encode("https://h5.app.example/help")));
        assertEquals("https://h5.app.example/help", nextStarted(BFWebviewActivity.class).getStringExtra("h5_url"));

        // a web link no handler takes opens in the web container
        assertTrue(UrlRouter.open(app, "https://m.example/p/help?hideNavigation=1"));
        Intent web = nextStarted(BFWebviewActivity.class);
        assertEquals("https://m.example/p/help?hideNavigation=1", web.getStringExtra("h5_url"));
        assertTrue(web.getBooleanExtra("hideNavigation", false));

        assertTrue(UrlRouter.open(app, "tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertTrue(UrlRouter.open(app, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aContractLinkIsDownloadedFromTheBackendAndOpened() throws Exception {
        backend.put("/ctm/contract/download", "%PDF-1.4 contract".getBytes(), "application/pdf");
        TestInputActivity activity = Robolectric.buildActivity(TestInputActivity.class).setup().get();

        assertTrue(UrlRouter.open(activity, "https://api.app.example/ctm/contract/download?id=9"));

        waitFor(() -> backend.requests("/ctm/contract/download").size() == 1);
        waitFor(() -> {
            Intent view = shadowOf(activity).peekNextStartedActivity();
            return view != null && Intent.ACTION_VIEW.equals(view.getAction());
        });
        assertNotNull(shadowOf(activity).getNextStartedActivity().getData());
    }
}
