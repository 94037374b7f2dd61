/*
 * Callbacks a presenter uses to push pay results, plain or coded messages, and loading, error or
 * content states to a screen.
 */
package cn.prilafen.android.cash.view;

import cn.prilafen.android.cash.component.PayResult;

public interface BaseCashView {
    void showPayResult(PayResult result);
    void showMessage(String message);
    void showCodeMessage(String message,int code);

    void showLoading();

    void hideLoading();

    void showError();

    void showContent();
}
