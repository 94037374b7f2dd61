package cn.prilafen.android.financialmarketlib.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面（Activity 或 Fragment）对 presenter 提供的通用能力
 */
public interface BaseView {

    Context getContext();

    Activity getActivity();

    /** 打开页面的 intent */
    Intent getHostIntent();

    void showLoading(String msg);

    void hideLoading();

    /** presenter 请求期间的加载框 */
    void showProgressDialog();

    void dismissProgressDialog();

    void showToast(String msg);

    void showMessage(String msg);

    void showError(String msg);

    void stopRefresh();

    void closePage();
}
