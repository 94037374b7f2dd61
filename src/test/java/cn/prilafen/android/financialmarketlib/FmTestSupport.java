package cn.prilafen.android.financialmarketlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the loan marketplace's pages the way the program does (its routes, or the calling screen) and
 * reading what they show.
 */
final class FmTestSupport {

    static final String API = "/lmf-web";

    private FmTestSupport() {
    }

    /** A screen of the app to route from. */
    static FragmentActivity caller() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Routes the url from the caller and shows the page it started, which must be of the given class. */
    static <T extends Activity> T open(FragmentActivity caller, String url, Class<T> page) {
        assertTrue(UrlRouter.open(caller, url));
        return started(caller, page);
    }

    /** Shows the next page the given screen started, which must be of the given class. */
    static <T extends Activity> T started(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    static boolean showsText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity page, String text) {
        return showsText(page.getWindow().getDecorView(), text);
    }

    /** Whether the page's title bar, the shared one or the page's own (rl_title), shows this title. */
    static boolean titled(Activity page, String title) {
        return showsText(page.findViewById(R.id.lib_layout_header), title) || showsText(page.findViewById(R.id.rl_title), title);
    }

    /** The shown dialog holding this text, or null. */
    static Dialog dialogShowing(String text) {
        HostTestSupport.advance(0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The text the app's toast (ToastUtils) showed last. */
    static String toast() {
        HostTestSupport.advance(400);
        View view = ToastUtils.getToast().getView();
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The JSON body the app posted to the path. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(API + path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body);
    }
}
