package cn.prilafen.android.lib.base.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.router.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFacadeTest {

    private final List<String> events = new ArrayList<>();

    private final LoginListener listener = new LoginListener() {
        @Override
        public void loginSucceed(String account, String token, Object extra) {
            events.add("login " + account + " " + token + " " + extra);
        }

        @Override
        public void logoutSucceed(String message) {
            events.add("logout");
        }

        @Override
        public void logoutFailed(String message, Throwable error) {
            events.add("logout failed");
        }
    };

    private FragmentActivity activity;

    @Before
    public void setUp() {
        BaseConfig.init(RuntimeEnvironment.getApplication(), "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginFacade.addLoginListener(listener);
    }

    @After
    public void tearDown() {
        LoginFacade.removeLoginListener(listener);
    }

    /**
     * A login stores the account, token and alias and tells the listeners; a logout clears them
     * and tells the listeners again.
     */
    @Test
    public void loginThenLogout() {
        assertFalse(LoginFacade.isLogin());

        LoginFacade.onLoginSuccess("13800000000", "tok-1", "alias-1");

        assertTrue(LoginFacade.isLogin());
        assertEquals(1, LoginFacade.getLoginState());
        assertEquals("tok-1", LoginFacade.getToken());
        assertEquals("13800000000", LoginFacade.getPhoneNumber());
        assertEquals("alias-1", LoginFacade.getAlias());

        LoginFacade.setRealName("张三");
        LoginFacade.logout();

        assertFalse(LoginFacade.isLoggedIn());
        assertEquals("", LoginFacade.getToken());
        assertEquals("", LoginFacade.getPhoneNumber());
        assertEquals("", LoginFacade.getRealName());
        assertEquals(2, events.size());
        assertEquals("login 13800000000 tok-1 alias-1", events.get(0));
        assertEquals("logout", events.get(1));
    }

    /**
     * Asking for a page that needs login while logged out opens the login page first; the page
     * is opened once the login succeeds, and not again on a later login.
     */
    @Test
    public void targetOpensAfterLogin() {
        final List<String> opened = new ArrayList<>();
        UrlRouter.register(new UrlRouter.UrlHandler() {
            @Override
            public String getName() {
                return "test-points";
            }

            @Override
            public boolean handle(Context context, Uri uri, Object extra) {
                if (!"/page/test/points".equals(uri.getPath())) {
                    return false;
                }
                opened.add(uri.toString());
                return true;
            }
        });

        LoginFacade.loginWithTarget(activity, "prilafen://hybrid/page/test/points");

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.prilafen.android.user.login.LoginActivity", login.getComponent().getClassName());
        assertTrue(opened.isEmpty());

        LoginFacade.onLoginSuccess("13800000000", "tok-2", "alias-2");
        assertEquals(1, opened.size());

        LoginFacade.onLoginSuccess("13800000000", "tok-3", "alias-2");
        assertEquals(1, opened.size());
    }
}
