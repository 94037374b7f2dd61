package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

public interface CardNoContracts {
    interface CardNoView extends BaseView {
        void showCardNo(String cardNo);
    }

    /**
     * The presenter holds both a card number and a selected index; the view only receives the
     * number string.
     */
    interface CardNoPresenter extends Presenter<CardNoView> {
        void setCardNo(String cardNo);
        void submit();
        int getSelectedIndex();
        String getCardNo();
    }
}
