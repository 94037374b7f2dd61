package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

/**
 * 微信认证页，供 UserInfoPollPresenter 使用
 */
public interface ShareCertView {

    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();

    void hideProgress();
}
