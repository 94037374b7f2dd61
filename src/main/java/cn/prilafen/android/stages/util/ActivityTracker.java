package cn.prilafen.android.stages.util;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面与视图收商城事件（EventBus）：register/onResume 开始收，unregister/onPause/onDestroy 停止
 */
public class ActivityTracker {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void onResume(Object subscriber) {
        register(subscriber);
    }

    public static void onPageResume(Object subscriber) {
        register(subscriber);
    }

    public static void onPause(Object subscriber) {
        unregister(subscriber);
    }

    public static void onPagePause(Object subscriber) {
        unregister(subscriber);
    }

    public static void onDestroy(Object subscriber) {
        unregister(subscriber);
    }
}
