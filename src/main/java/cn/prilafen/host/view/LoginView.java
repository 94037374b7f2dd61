package cn.prilafen.host.view;

import android.support.v4.app.FragmentActivity;

/**
 * 登录状态变化时 LoginHelper 回调的页面
 */
public interface LoginView {

    FragmentActivity getFragmentActivity();

    /**
     * 退出登录后刷新
     */
    void refreshHome();
}
