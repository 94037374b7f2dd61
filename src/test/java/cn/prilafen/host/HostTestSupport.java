package cn.prilafen.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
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

    /** Whether the icon is shown with a size and a picture, so a user sees what to tap. */
    public static boolean showsPicture(View icon) {
        return icon instanceof ImageView && icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0
                && ((ImageView) icon).getDrawable() != null;
    }

    /**
     * Taps the view as a user does: fails unless it is shown and laid out with a width and a height,
     * as is each group that holds it, then clicks it.
     */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            fail("a user can't tap " + describe(view) + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px");
        }
        // a group of no size shows nothing of what it holds
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View group = (View) parent;
            if (group.getWidth() <= 0 || group.getHeight() <= 0) {
                fail("a user can't see " + describe(view) + ": it is in " + describe(group) + " of "
                        + group.getWidth() + "x" + group.getHeight() + " px");
            }
        }
        view.performClick();
    }

    /**
     * Taps the shown text on the page's windows (its dialogs and pop-ups first, the newest on top):
     * the text, or the nearest view holding it that listens for clicks, must be shown with a size.
     */
    public static void tap(Activity page, String text) {
        View found = null;
        for (View root : windows(page)) {
            found = shownText(root, text);
            if (found != null) {
                break;
            }
        }
        assertNotNull("not shown: " + text, found);
        tapHolder(found);
    }

    /**
     * Touches the middle of a shown view as a finger does: the page's window hands the touch to the
     * view that lies on top there, which may be another view than this one.
     */
    public static void touch(Activity page, View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError("a user can't touch " + view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the shown text under this view (the same as {@link #tap(Activity, String)} for one window). */
    public static void tap(View root, String text) {
        View found = shownText(root, text);
        assertNotNull("not shown: " + text, found);
        tapHolder(found);
    }

    private static void tapHolder(View view) {
        View holder = view;
        while (!holder.hasOnClickListeners() && !holder.isClickable() && holder.getParent() instanceof View) {
            holder = (View) holder.getParent();
        }
        if (!holder.hasOnClickListeners() && !holder.isClickable()) {
            holder = view;
        }
        if (holder != view && (view.getWidth() <= 0 || view.getHeight() <= 0)) {
            fail("a user can't see " + describe(view) + ": " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        tap(holder);
    }

    /** The page's windows, its newest dialog or pop-up first and its own window last. */
    private static List<View> windows(Activity page) {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root != page.getWindow().getDecorView() && activityOf(root.getContext()) == page) {
                roots.add(0, root);
            }
        }
        roots.add(page.getWindow().getDecorView());
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The first shown TextView under the view whose text, trimmed, is this text, or null. */
    public static View shownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name += " #" + view.getId();
            }
        }
        if (view instanceof TextView) {
            name += " \"" + ((TextView) view).getText() + "\"";
        }
        return name;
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
            // ButterKnife's click guard is static and opens again in a task posted at the click; a test
            // that ends right after a click drops that task, so the guard is opened here for the next test
            try {
                java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
                guard.setAccessible(true);
                guard.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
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
