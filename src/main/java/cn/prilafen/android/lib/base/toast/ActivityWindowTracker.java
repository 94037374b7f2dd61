/*
 * Keeps the WindowManager of the latest created or resumed activity so window-drawn toasts have a
 * window to attach to. Registering itself in the constructor is what starts tracking;
 * getWindowManager returns null until some activity is created or resumed, and again after that
 * same activity is destroyed.
 */
package cn.prilafen.android.lib.base.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Activity窗口跟踪
 */
@SuppressLint("NewApi")
final class ActivityWindowTracker implements Application.ActivityLifecycleCallbacks {

    private WindowManager windowManager;
    
    private String activityKey;

    ActivityWindowTracker(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    WindowManager getWindowManager() {
        return windowManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation and resume both replace the tracked activity, so the most recent one wins.
        this.activityKey = keyOf(activity);
        this.windowManager = findWindowManager(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activityKey = keyOf(activity);
        this.windowManager = findWindowManager(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only destruction of the tracked activity clears it; destroying an older activity leaves
        // the current window manager in place.
        if (keyOf(activity).equals(this.activityKey)) {
            this.windowManager = null;
            this.activityKey = null;
        }
    }

    private static WindowManager findWindowManager(Activity activity) {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    private static String keyOf(Object object) {
        // Class name plus hexadecimal hash code identifies the instance between callbacks.
        return object.getClass().getName() + Integer.toHexString(object.hashCode());
    }

}
