package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cert.model.ScoreGrade;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * 信用分页，供 QuotaPresenter 使用
 */
public interface CertScoreView {

    FragmentActivity getActivity();

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void showScoreGrade(ScoreGrade grade);

    /**
     * 额度按钮：code 为点击时交给 QuotaPresenter.handleStatusClick 的类型，空文字时不显示
     */
    void showQuotaButton(int code, String text);

    void showTransformDetail(LibTransformDetail detail);
}
