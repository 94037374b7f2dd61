package cn.prilafen.android.billmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import backend.BackendStub;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.fail;

/** Looks at what a bill page shows and at what it sent. */
public final class BillTestSupport {

    public static final String PATH = "/billmanager/";

    private BillTestSupport() {
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    public static boolean showsText(View view, String text) {
        return viewWithText(view, text) != null;
    }

    /** Whether that text is shown and laid out with a size, so a user can read and tap it. */
    public static boolean laidOut(View view, String text) {
        View found = viewWithText(view, text);
        return found != null && found.getWidth() > 0 && found.getHeight() > 0;
    }

    /** Whether the two shown texts stand side by side on one line, the first to the left. */
    public static boolean onOneLine(View root, String first, String second) {
        View left = viewWithText(root, first);
        View right = viewWithText(root, second);
        if (left == null || right == null) {
            return false;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        left.getLocationInWindow(a);
        right.getLocationInWindow(b);
        return a[0] + left.getWidth() <= b[0] && Math.abs(a[1] + left.getHeight() / 2 - b[1] - right.getHeight() / 2) <= 1;
    }

    /** The first shown TextView under the view that holds exactly this text, or null. */
    public static View viewWithText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text the app's toast (ToastUtils) showed last. */
    public static String toast() {
        // the toast shows its text 300 ms after the call
        HostTestSupport.advance(400);
        View view = ToastUtils.getToast().getView();
        View text = view instanceof TextView ? view : firstText(view);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static View firstText(View view) {
        if (view instanceof TextView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    public static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }

    /** A screen to start pages from, as the calling screen does. */
    public static android.app.Activity caller() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }
}
