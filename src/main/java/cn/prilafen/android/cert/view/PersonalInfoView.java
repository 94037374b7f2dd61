package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

/**
 * 个人信息页
 */
public interface PersonalInfoView {

    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();
}
