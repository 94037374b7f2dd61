package cn.prilafen.host.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import backend.BackendStub;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.MainApplication;
import cn.prilafen.host.home.BFTabHomeActivity;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tabPage;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Start: the Application's inits, then the launcher to the first-run guide or the launch ad, then
 * the main page with its home tab.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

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
    public void laterStartReachesTheHomeTab() throws Exception {
        assertTrue(BaseConfig.getAppContext() != null);
        assertTrue(MainApplication.getInstance() == RuntimeEnvironment.getApplication());
        HomePrefs.setNewSplash(true);
        final int splashQueries = backend.requests("/tnp/app/splash/query").size();
        final int updateChecks = backend.requests("/tnp/app/version/checkUpdate").size();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent main = nextStarted(MainActivity.class);
        assertNotNull(main);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        assertTrue(tabPage(content) instanceof BFTabHomeActivity);
        // the launcher asked the backend for the next launch ads and for an upgrade
        waitFor(() -> backend.requests("/tnp/app/splash/query").size() > splashQueries
                && backend.requests("/tnp/app/version/checkUpdate").size() > updateChecks);
    }

    @Test
    public void firstStartShowsTheGuideAndItsEndOpensTheMainPage() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent guide = nextStarted(WelcomeSplashActivity.class);
        assertNotNull(guide);

        WelcomeSplashActivity splash = Robolectric.buildActivity(WelcomeSplashActivity.class, guide).setup().get();
        // the user swipes to the guide's last page, where the start button fades in
        ((ViewPager) splash.findViewById(R.id.vp_user_guide)).setCurrentItem(3);
        waitFor(() -> splash.findViewById(R.id.ll_last_indicator).getAlpha() == 1f);
        // the button is an image under its label 立即体验, which takes no taps itself
        tap(splash.findViewById(R.id.iv_splash_next));
        assertNotNull(nextStarted(MainActivity.class));
        assertTrue(HomePrefs.isNewSplash());
    }

    @Test
    public void aDisplayableLaunchAdIsShownBeforeTheMainPage() {
        HomePrefs.setNewSplash(true);
        LibTransformDetail ad = new LibTransformDetail();
        ad.id = 7;
        ad.selectImg = "";
        ad.value = "prilafen://hybrid/page/host/main";
        HomePrefs.setLaunchAdvertising(Collections.singletonList(ad));

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent advertise = nextStarted(AdvertiseActivity.class);
        assertNotNull(advertise);
        assertEquals(7, ((LibTransformDetail) advertise.getSerializableExtra("host_ad_deatil")).id);
    }
}
