package cn.prilafen.android.cardloan.mvp.view;

import android.content.Context;

import cn.prilafen.android.cardloan.model.response.CardLoanOutput;

/**
 * 贷款详情
 */
public interface LoanInfoView {

    void showLoanDetail(CardLoanOutput output);

    void showLoading();

    void hideLoading();

    boolean isNetworkUnavailable();

    /**
     * @param tip      true shows the error page (showType is its look), false only a toast of msg
     */
    void showLoadError(String msg, boolean tip, int showType);

    Context getContext2();
}
