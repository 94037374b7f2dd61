package cn.prilafen.android.lib.base.manager;

/**
 * 首页的单例管理，首页销毁时释放
 */
public class MainPageManager {

    private static MainPageManager sInstance;

    public static synchronized MainPageManager getInstance() {
        if (sInstance == null) {
            sInstance = new MainPageManager();
        }
        return sInstance;
    }

    public void release() {
        synchronized (MainPageManager.class) {
            sInstance = null;
        }
    }
}
