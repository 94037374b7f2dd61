package cn.prilafen.android.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.prilafen.app.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.fragment.TripBaseWebViewFragment;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.ShadowSdkSandboxActivityAuthority;
import cn.prilafen.host.config.PageRouter;
import cn.prilafen.host.utils.HomePrefs;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tabPage;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip H5 container: the trip/web route (as user's evaluate page opens it), the trip tab of the
 * main page (PageRouter's TRIP_HOME) and its route open TripH5MainTabActivity, whose web fragment
 * answers the page's requests from the current offline package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TripH5ContainerTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void tripWebRouteShowsThePageFromTheOfflinePackage() throws Exception {
        HybridTestSupport.installCurrent("<html>trip home v2</html>");
        String page = HybridApiConfig.getHead() + "/trip/main/home/index.html";
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(UrlRouter.open(caller, String.format("prilafen://hybrid/page/trip/web?url=%s", Uri.encode(page))));

        Intent intent = nextStarted(TripH5MainTabActivity.class);
        assertEquals(page, intent.getStringExtra("h5_url"));
        WebViewClient client = clientOf(Robolectric.buildActivity(TripH5MainTabActivity.class, intent).setup().get());
        WebResourceResponse response = client.shouldInterceptRequest(null, page + "?from=evaluate");
        assertNotNull(response);
        assertEquals("text/html", response.getMimeType());
        assertEquals("<html>trip home v2</html>", text(response.getData()));
        assertNull(client.shouldInterceptRequest(null, HybridApiConfig.getHead() + "/trip/main/other.html"));
    }

    @Test
    public void aLinkToAnotherPageOpensItInANewTripContainer() throws Exception {
        TripH5MainTabActivity container = Robolectric.buildActivity(TripH5MainTabActivity.class).setup().get();
        WebViewClient client = clientOf(container);

        assertTrue(client.shouldOverrideUrlLoading(null, "https://h5.app.example/hotel/list.html?isNeedLogin=0"));

        Intent next = nextStarted(TripH5MainTabActivity.class);
        assertEquals("https://h5.app.example/hotel/list.html?isNeedLogin=0", next.getStringExtra("h5_url"));
    }

    @Test
    public void theTripTabOfTheMainPageShowsTheTripHome() throws Exception {
        LibTransformDetail home = new LibTransformDetail();
        home.name = "首页";
        home.value = PageRouter.PageRoute.HOME.id;
        LibTransformDetail trip = new LibTransformDetail();
        trip.name = "旅行";
        trip.value = PageRouter.PageRoute.TRIP_HOME.id;
        HomePrefs.setBottomTabs(Arrays.asList(home, trip));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        final RecyclerView tabs = (RecyclerView) main.findViewById(R.id.bottom_navigation);
        waitFor(() -> tabs.getChildCount() == 2);

        HostTestSupport.tap(tabs, "旅行");

        waitFor(() -> tabPage(content) instanceof TripH5MainTabActivity);
        TripH5MainTabActivity page = (TripH5MainTabActivity) tabPage(content);
        assertEquals(HybridApiConfig.TRIP_FLIGHT_HOME.getUrl(), page.getIntent().getStringExtra("h5_url"));
        assertEquals(HybridApiConfig.TRIP_FLIGHT_HOME.getUrl(), fragmentOf(page).getArguments().getString("h5_url"));
    }

    @Test
    public void theTripHomeRouteOpensTheTripHome() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(UrlRouter.open(caller, PageRouter.PageRoute.TRIP_HOME.id));

        assertNotNull(nextStarted(TripH5MainTabActivity.class));
    }

    private static TripBaseWebViewFragment fragmentOf(FragmentActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TripBaseWebViewFragment) {
                return (TripBaseWebViewFragment) fragment;
            }
        }
        throw new AssertionError("no trip web fragment");
    }

    private static WebViewClient clientOf(FragmentActivity activity) {
        WebView web = fragmentOf(activity).getWebview();
        return shadowOf(web).getWebViewClient();
    }

    private static String text(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
