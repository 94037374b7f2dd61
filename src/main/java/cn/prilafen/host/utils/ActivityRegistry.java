package cn.prilafen.host.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住主页面（弱引用，不妨碍其回收）
 */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private WeakReference<Activity> main;

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        main = new WeakReference<>(activity);
    }
}
