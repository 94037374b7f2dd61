/*
 * Shows a toast's view by adding it straight to the tracked activity's WindowManager and removes
 * it after a fixed delay. show builds the window parameters from the toast's gravity, offsets and
 * duration, adds the view and schedules run, which calls hide. Both show and hide return at once
 * while no activity window is tracked.
 */
package cn.prilafen.android.lib.base.toast;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import cn.prilafen.android.lib.base.BaseResources;

/**
 * @desc Toast帮助类
 */
final class ToastWindowHelper implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Toast toast;
    private final ActivityWindowTracker activityTracker;

    ToastWindowHelper(Toast toast, Application app) {
        this.toast = toast;
        this.activityTracker = new ActivityWindowTracker(app);
    }

    void show() {
        if(activityTracker.getWindowManager() == null) {
            return;
        }
        
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        
        // With overlay permission on API 23+ the window gets an overlay type; otherwise the params
        // keep their default application window type, which relies on the tracked activity's
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Settings.canDrawOverlays(toast.getView().getContext())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = BaseResources.Styles.ToastAnimation;
        params.setTitle(Toast.class.getSimpleName());
        // Not focusable and not touchable, so touches pass through to the screen beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        
        params.gravity = toast.getGravity();
        params.x = toast.getXOffset();
        params.y = toast.getYOffset();
        
        // Adding throws if the view is already attached or the activity window is gone; both
        // exceptions are swallowed and the hide is still scheduled.
        try {
            activityTracker.getWindowManager().addView(toast.getView(), params);
        } catch (IllegalStateException e) {
        } catch (WindowManager.BadTokenException e) {
        }
        
        handler.removeCallbacks(this);
        // Removing the pending hide first restarts the timer on every show: 4000 ms for
        // LENGTH_LONG, 2000 ms otherwise.
        handler.postDelayed(this, (toast.getDuration() == Toast.LENGTH_LONG) ? 4000 : 2000);
    }

    void hide() {
        if(activityTracker.getWindowManager() == null) {
            return;
        }
        
        try {
            // IllegalArgumentException means the view was not attached, e.g. on a second hide, and
            // is ignored.
            activityTracker.getWindowManager().removeView(toast.getView());
        }
        catch(IllegalArgumentException e) {
        }
    }

    @Override
    public void run() {
        hide();
    }

}
