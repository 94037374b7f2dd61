package cn.prilafen.android.billmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks for shown texts in a page of the bill manager's loan half. */
public final class LoansTestSupport {

    public static final String PATH = "/billmanager/";

    private LoansTestSupport() {
    }

    /** The first shown TextView under the view whose text is exactly this, or null. */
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

    /** The input the app sent to this path (the envelope's bizParams). */
    public static org.json.JSONObject sent(backend.BackendStub stub, String path) throws Exception {
        backend.BackendStub.Recorded recorded = stub.last(path);
        org.junit.Assert.assertNotNull("nothing sent to " + path, recorded);
        return new org.json.JSONObject(recorded.body).getJSONObject("bizParams");
    }

    /** A screen to start pages from, as the calling screen does. */
    public static android.app.Activity caller() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    public static boolean showsText(View view, String text) {
        return viewWithText(view, text) != null;
    }
}
