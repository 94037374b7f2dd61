package cn.prilafen.android.cert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening cert pages the way the program does (a route from a calling screen) and reading what they show.
 */
final class CertTestSupport {

    static final String STEPS = "/tnp/app/auth/queryStepV2";
    static final String QUOTA = "/tnp/app/homelogin/getUnifiedQuota";
    static final String CONTRACT = "/tnp/app/common/queryAgreementTemplate";
    static final String CONTRACT_REPLY = "{\"contractType\":10072,\"contractTypeName\":\"个人征信授权书\"}";

    private CertTestSupport() {
    }

    /**
     * Forgets the certification steps an earlier test loaded: CertStatusManager keeps them for the
     * app's lifetime, and the tests share one.
     */
    static void forgetSteps() throws Exception {
        Field config = CertStatusManager.class.getDeclaredField("statusConfig");
        config.setAccessible(true);
        config.set(null, null);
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

    /** A cert item of the steps reply. */
    static String item(int code, String name, int authState, int grade) {
        return "{\"code\":" + code + ",\"name\":\"" + name + "\",\"authState\":" + authState + ",\"grade\":" + grade
                + ",\"step\":" + code + ",\"isShow\":1,\"isSkip\":0}";
    }

    static String steps(String... items) {
        return "{\"items\":[" + String.join(",", items) + "]}";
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

    /** The shown dialog holding this text, or null. */
    static Dialog dialogShowing(String text) {
        // dialog fragments show once the main looper runs
        HostTestSupport.advance(0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text the app's toast (ToastUtils) showed last. */
    static String toast() {
        // the toast shows its text 300 ms after the call
        HostTestSupport.advance(400);
        View view = ToastUtils.getToast().getView();
        TextView text = view instanceof TextView ? (TextView) view : (TextView) find(view, null);
        return text == null ? null : text.getText().toString();
    }

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }
}
