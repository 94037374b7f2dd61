/*
 * Sets up process-wide state when the app starts: it keeps the instance in a static field, puts
 * the context into AppConfig, turns on debug logging, sets up location info and starts Fresco with
 * image downsampling. It then stores the screen size in AppConfig, with the shorter side as the
 * width. Two private helpers read the full display height through reflection and, when it is
 * larger than the stored height, store the difference as AppConfig's status bar height.
 */
package cn.prilafen.android.cash;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.lang.reflect.Method;

import cn.prilafen.android.cash.location.LocationInfo2;
import cn.prilafen.android.cash.net.log.CashLogger;

/**
 * Application entry point that fills AppConfig with the context and screen size once per process,
 * before any activity starts.
 */
public class CashApplication extends Application {
    private final static String LOG_TAG = CashApplication.class.getSimpleName();
    /**
     * Null until onCreate runs; onCreate sets it once per process.
     */
    private static CashApplication sInstance;

    public static CashApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        // Stored first so that the context is already in AppConfig when the init calls below run.
        AppConfig.setContext(this);

        CashLogger.setDebugMode(true);
        LocationInfo2.init(this);

        /**
         * 开启缩略图功能
         */
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setDownsampleEnabled(true)
                .build();

        // The pipeline config built above enables downsampling, so Fresco can decode large images
        // at a reduced size.
        Fresco.initialize(getApplicationContext(), imagePipelineConfig);

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // 宽度始终记录较短的一边
        if (outMetrics.widthPixels <= outMetrics.heightPixels) {
            AppConfig.setScreenWidth(outMetrics.widthPixels);
            AppConfig.setScreenHeight(outMetrics.heightPixels);
        } else {
            AppConfig.setScreenWidth(outMetrics.heightPixels);
            AppConfig.setScreenHeight(outMetrics.widthPixels);
        }

    }

    /**
     * 获取虚拟按键的高度
     */
    private void setBottomStatusHeight() {
        // The raw height includes the virtual key bar; it is 0 when the reflective lookup below
        // fails.
        int totalHeight = getRawScreenHeight(this);

        // Example: raw 1920 and stored 1794 give 126. If either value is 0, or the raw height is
        // not larger, the status bar height is left as it was.
        if (totalHeight > 0 &&
                AppConfig.getScreenHeight() > 0 &&
                totalHeight > AppConfig.getScreenHeight()) {
            AppConfig.setStatusBarHeight(totalHeight - AppConfig.getScreenHeight());
        }
    }

    /**
     * 获取屏幕原始尺寸高度，包括虚拟功能键高度
     */
    private int getRawScreenHeight(Context context) {
        int realHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        Class<?> c = null;

        try {
            // Display.getRealMetrics is looked up by reflection, and every failure is only
            // printed, so realHeight stays 0 when the call cannot be made.
            c = Class.forName("android.view.Display");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c != null) {
            Method method = null;
            try {
                method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (method != null) {
                try {
                    method.invoke(display, metrics);
                    realHeight = metrics.heightPixels;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Stored even when it is 0, so AppConfig then holds 0 for the raw height.
        AppConfig.setRawScreenHeight(realHeight);
        return realHeight;
    }
}
