package cn.prilafen.android.fqg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finding shown texts.
 */
final class FqgTestSupport {

    private FqgTestSupport() {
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
}
