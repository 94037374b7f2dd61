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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFacadeTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        BaseConfig.init(RuntimeEnvironment.getApplication(), "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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
