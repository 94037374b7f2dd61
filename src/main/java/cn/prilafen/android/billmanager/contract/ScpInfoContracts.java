package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpPreInfoResponseBean;

public interface ScpInfoContracts {
    interface ScpInfoView extends BaseView {
        void showInstallmentInfo(ScpInstallmentInfoResponseBean scpInstallmentInfo);
        void showPreInfo(ScpPreInfoResponseBean preInfoResponseBean);
    }

    interface ScpInfoPresenter extends Presenter<ScpInfoView> {
        /**
         * requestPreInfo has two overloads: one with no arguments, and one with the same card id
         * and installment count as this call. submitInstallment takes a card number instead.
         */
        void requestInstallment(String cardId, int installmentNumber);
        void requestPreInfo();
        void requestPreInfo(String cardId, int installmentNumber);
        void submitInstallment(String cardNo, int installments);
    }
}
