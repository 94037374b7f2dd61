package cn.prilafen.android.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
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
}
