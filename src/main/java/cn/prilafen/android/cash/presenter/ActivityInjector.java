package cn.prilafen.android.cash.presenter;

import android.app.Activity;
import android.util.DisplayMetrics;

import cn.prilafen.android.cash.AppConfig;

/**
 * Hands the cashier's process-wide values that CashApplication sets when the cashier runs as its
 * own app (the application context and the screen size, shorter side as width) to AppConfig from
 * the activity that opens the cashier inside a host app.
 */
public class ActivityInjector {

    public void inject(Activity activity) {
        if (AppConfig.getContext() == null) {
            AppConfig.setContext(activity.getApplicationContext());
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AppConfig.setScreenWidth(Math.min(metrics.widthPixels, metrics.heightPixels));
        AppConfig.setScreenHeight(Math.max(metrics.widthPixels, metrics.heightPixels));
    }
}
