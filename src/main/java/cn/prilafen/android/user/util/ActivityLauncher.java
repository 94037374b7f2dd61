package cn.prilafen.android.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * Starting the verify pages, going back to the page a find-password flow came from, and the
 * checks those pages share.
 */
public class ActivityLauncher {

    private static final String PAGE_PACKAGE = "cn.prilafen.android.user.activity.";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void start(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Closes the flow back to the page named by source_page (the simple name of a user page),
     * which stays open below; without one only the current page closes.
     */
    public static void backToSource(String sourcePage, Activity activity) {
        if (!TextUtils.isEmpty(sourcePage)) {
            Intent intent = new Intent();
            intent.setClassName(activity, PAGE_PACKAGE + sourcePage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * A six-digit pay password that is one digit repeated or runs up or down by one, such as
     * 111111, 123456 or 654321.
     */
    public static boolean isTooSimple(String password) {
        if (password == null || password.length() < 2) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            same &= diff == 0;
            up &= diff == 1;
            down &= diff == -1;
        }
        return same || up || down;
    }
}
