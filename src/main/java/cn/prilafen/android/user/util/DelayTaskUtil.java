package cn.prilafen.android.user.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task now and a second one a while later on the main thread.
 */
public class DelayTaskUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runThenDelay(Runnable first, Runnable then, long delayMs) {
        first.run();
        MAIN.postDelayed(then, delayMs);
    }
}
