/*
 * Runs work on the Android main thread. runDelayed runs an optional task at once on the calling
 * thread, then posts a second task to a main-looper Handler after a delay. The private executor
 * hands its commands to that same Handler.
 */
package cn.prilafen.android.cert.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final Executor mainExecutor = new MainThreadExecutor();
    private static final Executor singleExecutor = Executors.newSingleThreadExecutor();
    private static final Executor cachedExecutor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @UiThread
    public static void runDelayed(@Nullable Runnable runnable, @NonNull final Runnable delayedTask) {
        // Default delay of 1000 ms.
        runDelayed(runnable, delayedTask, 1000);
    }

    @UiThread
    public static void runDelayed(@Nullable Runnable runnable, @NonNull final Runnable delayedTask, int delayMillis) {
        if (runnable != null) {
            runnable.run();
        }
        // The delay counts from this post, which happens only after runnable has returned.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayedTask.run();
            }
        }, delayMillis);
    }

    private static class MainThreadExecutor implements Executor {
        MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    }
}
