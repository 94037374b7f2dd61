package cn.prilafen.android.stages.view;

/**
 * 界面加载等待等通用View
 */

public interface BaseView {

    /**
     * 加载状态
     */
    void showLoading();

    /**
     * 设置加载状态
     */
    void setLoading(boolean loading);

    /**
     * 加载完成
     */
    void hideLoading();
}
