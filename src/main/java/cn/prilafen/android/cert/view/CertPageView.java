package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

/**
 * 银行卡认证页，供 BankCardOcrPresenter 使用
 */
public interface CertPageView {

    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    /**
     * 身份证识别出的持卡人姓名与证件号
     */
    void fillNameAndId(String name, String idNumber);
}
