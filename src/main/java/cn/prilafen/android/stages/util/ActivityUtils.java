package cn.prilafen.android.stages.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 页面状态判断（已结束或已销毁的页面不再刷新界面）与打开页面前的 Intent 准备
 */
public class ActivityUtils {

    /**
     * 页面已结束或已销毁（null 也算）
     */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Fragment fragment) {
        return isUnavailable(fragment);
    }

    public static boolean isDestroyed(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinished(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isUnavailable(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isDetached() || isInvalid(fragment.getActivity());
    }

    /**
     * context 所在的页面还在（不是页面的 context 视为在）
     */
    public static boolean isAlive(Context context) {
        Activity activity = findActivity(context);
        return context != null && (activity == null || !isInvalid(activity));
    }

    /**
     * 从非页面的 context 打开页面时加上新任务标记
     */
    public static void prepareIntent(Context context, Intent intent) {
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static void prepareStart(Context context, Intent intent) {
        prepareIntent(context, intent);
    }

    public static void attachTrace(Context context, Intent intent) {
        prepareIntent(context, intent);
    }

    public static void setTransition(Context context, Intent intent) {
        prepareIntent(context, intent);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        prepareIntent(context, intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
