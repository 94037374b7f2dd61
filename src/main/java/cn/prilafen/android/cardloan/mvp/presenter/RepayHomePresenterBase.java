package cn.prilafen.android.cardloan.mvp.presenter;

/**
 * 还款概要
 */
public interface RepayHomePresenterBase {

    void loadData();
}
