package cn.prilafen.android.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.fail;

/**
 * What the user part's tests read: the toast's text, the next page the app started and the bean a
 * request carried.
 */
final class UserTestSupport {

    private UserTestSupport() {
    }

    /** The text of the last toast (lib's toast shows it in its own TextView), or null. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : null;
    }

    /** Waits until the app starts a page of the given class and returns its intent. */
    static Intent started(Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        HostTestSupport.waitFor(() -> (found[0] = HostTestSupport.nextStarted(type)) != null);
        return found[0];
    }

    /** The bean a request carried: the bizParams of the envelope the app posted (or put in a GET's query). */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        String envelope = recorded.body == null || recorded.body.isEmpty()
                ? java.net.URLDecoder.decode(recorded.query, "UTF-8") : recorded.body;
        return new JSONObject(envelope).getJSONObject("bizParams");
    }

    /** Types into a PasswordEditView (its inner field). */
    static void typePassword(Activity page, int passwordViewId, String text) {
        ((EditText) page.findViewById(passwordViewId).findViewById(R.id.user_password_input)).setText(text);
    }

    /** Taps an icon with no word, as a user does: it must show a picture. */
    static void tapIcon(View icon) {
        if (!HostTestSupport.showsPicture(icon)) {
            fail("a user sees no picture on " + icon);
        }
        HostTestSupport.tap(icon);
    }

    /** The shown, laid-out field of the page whose hint is this text (the field a user types it into). */
    static EditText field(Activity page, String hint) {
        EditText found = shownField(page.getWindow().getDecorView(), hint);
        if (found == null) {
            fail("no field shows the hint " + hint);
        }
        return found;
    }

    private static EditText shownField(View view, String hint) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.equals(((EditText) view).getHint().toString())
                && view.getWidth() > 0 && view.getHeight() > 0) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = shownField(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under the page's window showing exactly this text, shown and laid out, or null. */
    static TextView shown(Activity page, String text) {
        return shownText(page.getWindow().getDecorView(), text);
    }

    /** The same in the dialog shown last (its window lies over the page), or null. */
    static TextView shownInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? shownText(dialog.getWindow().getDecorView(), text) : null;
    }

    private static TextView shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getWidth() > 0 && view.getHeight() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the replies still on their way reach the pages of this test (before the stand-in
     * stops), so none of them lands in a page of the next test.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            HostTestSupport.advance(20);
            Thread.sleep(20);
        }
    }
}
