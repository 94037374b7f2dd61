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
     * The page still shows (an answer after it is gone is dropped).
     */
    boolean isAlive();
}
