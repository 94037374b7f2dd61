package cn.prilafen.android.user.view;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.BankCardListOutput;

/**
 * A page that shows the account's bank cards as BankCardPresenter finds them.
 */
public interface BankCardView {

    void showLoading();

    void hideLoading();

    void showBankCards(BankCardListOutput output);

    void showError(NetError error);

    /**
     * True while the page is neither finishing nor destroyed; an answer that comes after that is
     * dropped.
     */
    boolean isAlive();
}
