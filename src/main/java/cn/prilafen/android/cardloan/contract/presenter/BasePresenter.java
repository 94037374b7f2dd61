package cn.prilafen.android.cardloan.contract.presenter;

import cn.prilafen.android.cardloan.contract.view.PresenterView;

/**
 * A screen's presenter: the screen hands itself in as the view the answers go to.
 */
public interface BasePresenter {

    void setView(PresenterView view);
}
