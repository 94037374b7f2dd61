package cn.prilafen.host.home;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.host.fragment.HomeWebviewFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages of the host: the discover page, the market page and a home tab's H5 page load their
 * addresses through the backend setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPagesTest {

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
    public void theDiscoverPageLoadsItsAddressFromTheBackend() throws Exception {
        final BFFindActivity activity = Robolectric.buildActivity(BFFindActivity.class).setup().get();
        waitFor(() -> lastUrl(activity.getWindow().getDecorView()) != null);
        assertTrue(lastUrl(activity.getWindow().getDecorView()).startsWith(backend.origin() + "/new.html"));
    }

    @Test
    public void theMarketPageLoadsItsAddress() throws Exception {
        final MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        waitFor(() -> lastUrl(activity.getWindow().getDecorView()) != null);
        assertEquals(backend.origin() + "/m/market", lastUrl(activity.getWindow().getDecorView()));
    }

    @Test
    public void aHomeTabH5PageLoadsWhenShown() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeWebviewFragment fragment = HomeWebviewFragment.newInstance("https://h5.app.example/cms#/app/activity/26");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        waitFor(() -> lastUrl(activity.getWindow().getDecorView()) != null);
        assertEquals(backend.origin() + "/cms#/app/activity/26", lastUrl(activity.getWindow().getDecorView()));
    }

    private static String lastUrl(android.view.View root) {
        if (root instanceof WebView) {
            return shadowOf((WebView) root).getLastLoadedUrl();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                String url = lastUrl(group.getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }
}
