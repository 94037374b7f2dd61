package cn.prilafen.dnh.ui.view;

import android.support.annotation.NonNull;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.model.response.HomeOutput;

/**
 * 代你还首页状态的展示方（首页、认证结果页）
 */
public interface HomeView {

    BaseActivity getActivity();

    void showLoading();

    void hideLoading();

    void showHomeData(@NonNull HomeOutput homeOutput);

    /**
     * 下拉刷新结束
     */
    default void hideRefreshing() {
    }

    default void onHomeDataFailed() {
    }
}
