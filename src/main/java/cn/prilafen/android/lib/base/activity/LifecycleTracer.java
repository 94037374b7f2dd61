package cn.prilafen.android.lib.base.activity;

import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 页面生命周期调试日志
 */
public class LifecycleTracer {

    private static final String TAG = "LifecycleTracer";

    private static final LifecycleTracer sInstance = new LifecycleTracer();

    public static LifecycleTracer getInstance() {
        return sInstance;
    }

    private void trace(String step) {
        Logger.d(TAG, step);
    }

    public void onCreate() {
        trace("onCreate");
    }

    public void onCreated() {
        trace("onCreated");
    }

    public void onNewIntent() {
        trace("onNewIntent");
    }

    public void onRestart() {
        trace("onRestart");
    }

    public void onStart() {
        trace("onStart");
    }

    public void onResume() {
        trace("onResume");
    }

    public void onPause() {
        trace("onPause");
    }

    public void onStop() {
        trace("onStop");
    }

    public void onDestroy() {
        trace("onDestroy");
    }
}
