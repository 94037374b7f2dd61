package cn.prilafen.android.stages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.activity.TestInputActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Opening mall pages the way the program does (a route through UrlRouter from a page) and reading
 * what they show. Backend paths carry the mall API's "/shop-web/" prefix.
 */
final class StagesTestSupport {

    static final String API = "/shop-web/";

    private StagesTestSupport() {
    }

    static String api(String path) {
        return API + path;
    }

    /** A page to open routes from. */
    static TestInputActivity caller() {
        return Robolectric.buildActivity(TestInputActivity.class).setup().get();
    }

    /** Opens the route from a page and starts the page it asks for. */
    static <T extends Activity> T route(String url, Class<T> type) {
        assertTrue(UrlRouter.open(caller(), url));
        Intent intent = HostTestSupport.nextStarted(type);
        assertNotNull("no " + type.getSimpleName() + " started by " + url, intent);
        return start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a visible view under the activity's window shows exactly this text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The visible text view showing this text (after layout), or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the page shows every text, laid out with a size; fails with what it shows. */
    static void waitShows(final Activity activity, final String... texts) throws Exception {
        try {
            waitShows(activity.getWindow().getDecorView(), texts);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + dump(activity));
        }
    }

    /** Waits until the view shows every text under it, laid out with a size. */
    static void waitShows(final View root, final String... texts) throws Exception {
        try {
            HostTestSupport.waitFor(() -> {
                for (String text : texts) {
                    TextView view = find(root, text);
                    if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + java.util.Arrays.toString(texts));
        }
    }

    /** What the backend got from the app for a path: the request's business parameters. */
    static org.json.JSONObject sent(backend.BackendStub stub, String path) throws Exception {
        backend.BackendStub.Recorded recorded = stub.last(path);
        assertNotNull("nothing sent to " + path, recorded);
        return new org.json.JSONObject(recorded.body).getJSONObject("bizParams");
    }

    /**
     * Records the routes opened after it, handling none of them (routes of other schemes that no
     * handler serves reach it).
     */
    static final class RouteRecorder implements UrlRouter.UrlHandler {
        final java.util.List<android.net.Uri> opened = new java.util.concurrent.CopyOnWriteArrayList<>();

        RouteRecorder() {
            UrlRouter.register(this);
        }

        @Override
        public String getName() {
            return "stages-test-recorder";
        }

        @Override
        public boolean handle(android.content.Context context, android.net.Uri uri, Object extra) {
            opened.add(uri);
            return false;
        }
    }

    /** A finger drawn slowly up the list, from near its bottom to near its top, and lifted. */
    static void swipeUp(android.app.Activity page, android.view.View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float bottom = at[1] + list.getHeight() * 0.8f;
        float top = at[1] + list.getHeight() * 0.2f;
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 100, android.view.MotionEvent.ACTION_MOVE, x,
                    bottom - (bottom - top) * step / 10, 0));
        }
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1500, android.view.MotionEvent.ACTION_UP, x, top, 0));
    }

    /** The visible views' texts, one a line (for failure messages). */
    static String dump(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
