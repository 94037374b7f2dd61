package cn.prilafen.android.user.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务放到主线程稍后执行（owner 为发起方，可为 null）
 */
public class AsyncUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Object owner, Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Object owner, Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }
}
