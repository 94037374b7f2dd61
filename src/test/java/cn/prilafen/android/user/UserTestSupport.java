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

    /** Taps a button of the dialog shown last (lib's CommonDialog2: lib_tv_dialog_first / _second). */
    static void tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no dialog shown");
        }
        dialog.findViewById(buttonId).performClick();
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing this text, searched after the page is laid out. */
    static TextView shown(android.app.Activity page, String text) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findText(root, text);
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
