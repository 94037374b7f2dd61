package cn.prilafen.host;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.host.activity.TabWebviewActivity;
import cn.prilafen.host.event.JumpEvent;
import cn.prilafen.host.home.BFTabHomeActivity;

import com.prilafen.app.ui.R;

import static cn.prilafen.host.HostTestSupport.advance;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tabPage;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bottom tabs: the default tabs (home, member H5, mine), switching, the login gate of a tab marked
 * isNeedLogin=1 and the jump that waits for the main page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTabsTest {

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

    @Before
    public void loggedOut() {
        LoginFacade.setLoggedIn(false);
        MainActivity.pendingJump = null;
    }

    @Test
    public void aTabThatNeedsLoginOpensLoginAndStaysOnTheCurrentTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
        final RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.bottom_navigation);
        waitFor(() -> content.getChildCount() == 1 && tabs.getChildCount() == 3);
        assertTrue(tabPage(content) instanceof BFTabHomeActivity);

        tap(activity, "会员");

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, login.requestCode);
        assertNotNull(login.intent.getComponent());
        assertTrue(tabPage(content) instanceof BFTabHomeActivity);
    }

    @Test
    public void aLoggedInUserSwitchesToTheH5Tab() throws Exception {
        LoginFacade.setLoggedIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
        final RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.bottom_navigation);
        waitFor(() -> tabs.getChildCount() == 3);

        tap(activity, "会员");

        waitFor(() -> content.getChildCount() == 1 && tabPage(content) instanceof TabWebviewActivity);
        TabWebviewActivity h5 = (TabWebviewActivity) tabPage(content);
        assertTrue(h5.getIntent().getStringExtra("h5_url").contains("isNeedLogin=1"));
        assertTrue(h5.getIntent().getBooleanExtra("hideNavigation", false));
    }

    @Test
    public void aPendingJumpOpensOnceTheMainPageHasShown() throws Exception {
        MainActivity.pendingJump = new JumpEvent("https://h5.app.example/activity?id=1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        advance(1000);
        assertNull(nextStarted(BFWebviewActivity.class));
        advance(700);
        Intent web = nextStarted(BFWebviewActivity.class);
        assertEquals("https://h5.app.example/activity?id=1", web.getStringExtra("h5_url"));
        assertNull(MainActivity.pendingJump);
        controller.pause();
    }
}
