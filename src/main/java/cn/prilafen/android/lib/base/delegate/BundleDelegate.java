package cn.prilafen.android.lib.base.delegate;

import android.content.Context;

/**
 * 业务模块的生命周期钩子：应用创建/进入后台/回到前台、欢迎页与首页启动、网络环境切换
 */
public interface BundleDelegate {

    void onAppCreate(Context context);

    void onAppStop(Context context);

    void onAppResume(Context context);

    void onWelcomePageStart(Context context);

    void onMainPageStart(Context context);

    void onNetworkSet(int mode, int network);
}
