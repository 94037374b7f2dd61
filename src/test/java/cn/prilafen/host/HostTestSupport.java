package cn.prilafen.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.login.LoginFacade;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waiting for the app under Robolectric's paused looper: replies from the backend stand-in arrive on
 * background threads and are handed to the main looper.
 */
public final class HostTestSupport {

    private HostTestSupport() {
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Lets the main looper's clock run forward, e.g. over a delayed post. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started that has the given class, or null. */
    public static Intent nextStarted(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The tab page shown in the main page's container (its window's content belongs to it), or null. */
    public static Activity tabPage(ViewGroup container) {
        if (container.getChildCount() == 0) {
            return null;
        }
        Context context = container.getChildAt(0).findViewById(android.R.id.content).getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * The pages a test opened leave EventBus when it ends: the bus outlives the test, and a page
     * still subscribed would take the sticky events of the tests that follow.
     */
    public static final class Pages extends ExternalResource {
        private final List<Activity> opened = new ArrayList<>();
        private final Application.ActivityLifecycleCallbacks recorder = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        };

        private final List<Object> loginListeners = new ArrayList<>();

        @Override
        protected void before() {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(recorder);
            loginListeners.addAll(loginListeners());
        }

        @Override
        protected void after() {
            for (Activity activity : opened) {
                leave(activity);
                if (activity instanceof FragmentActivity) {
                    for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                        leave(fragment);
                    }
                }
            }
            // the pages of this test stop listening for logins, so a later test's login reloads none of them
            for (Object listener : loginListeners()) {
                if (!loginListeners.contains(listener)) {
                    LoginFacade.removeLoginListener((cn.prilafen.android.lib.base.login.LoginListener) listener);
                }
            }
        }

        private static List<Object> loginListeners() {
            try {
                java.lang.reflect.Field field = LoginFacade.class.getDeclaredField("sListeners");
                field.setAccessible(true);
                return new ArrayList<Object>((List<?>) field.get(null));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        private static void leave(Object subscriber) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
