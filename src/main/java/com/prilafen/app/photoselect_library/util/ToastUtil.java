package com.prilafen.app.photoselect_library.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * One Toast is shared by all calls, so a new message replaces the one on screen instead of
     * queuing behind it.
     */
    private static Toast toast;

    public static void showToast(Context context, int redId) {
        // Any exception while resolving the resource, such as an unknown id, is swallowed and no
        // toast is shown.
        try {
            String message = context.getString(redId);
            showToast(context, message);
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, String message) {
        // Null or whitespace-only text is shown as an empty toast rather than skipped.
        if (StringUtil.isEmpty(message)) {
            message = "";
        }

        // The Toast is built once, with the application context of the first call; later contexts
        // are used just for this check.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }

        toast.setText(message);
        toast.show();
    }
}
