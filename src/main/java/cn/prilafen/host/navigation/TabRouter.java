package cn.prilafen.host.navigation;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部 tab 的页面是嵌在主页面里的 Activity：切换时在容器中换上该 tab 页面的窗口。
 * 每个 tab（按其地址）只建一次，再次切回时沿用；tab 页面的生命周期跟随主页面。
 */
public class TabRouter implements Application.ActivityLifecycleCallbacks {

    private final Activity host;
    private final LocalActivityManager manager;

    public TabRouter(Activity host, Bundle savedInstanceState) {
        this.host = host;
        manager = new LocalActivityManager(host, true);
        manager.dispatchCreate(savedInstanceState != null ? savedInstanceState.getBundle("host_tabs") : null);
        host.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * 在 container 中显示 tabUri 对应的页面
     */
    public void switchTab(ViewGroup container, String tabUri, Intent intent) {
        Window window = manager.startActivity(tabUri, intent);
        View page = window.getDecorView();
        container.removeAllViews();
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == host) {
            manager.dispatchResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == host) {
            manager.dispatchPause(host.isFinishing());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == host) {
            manager.dispatchStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == host) {
            outState.putBundle("host_tabs", manager.saveInstanceState());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == host) {
            manager.dispatchDestroy(host.isFinishing());
            host.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
