package cn.prilafen.android.stages.util;

public class EventBusUtils {

    public static void register(Object subscriber) {
        ActivityTracker.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        ActivityTracker.unregister(subscriber);
    }
}
