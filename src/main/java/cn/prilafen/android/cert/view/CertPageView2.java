package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

/**
 * 一个认证页
 */
public interface CertPageView2 {

    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();
}
