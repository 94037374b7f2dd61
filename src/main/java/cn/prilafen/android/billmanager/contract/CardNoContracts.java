package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

public interface CardNoContracts {
    interface CardNoView extends BaseView {
        /**
         * The amount the repayment starts from.
         */
        void showAmount(String amount);
    }

    interface CardNoPresenter extends Presenter<CardNoView> {
        /**
         * The "repaymentCode" extra: 1 repays an overdue bill, 3 a bill not overdue.
         */
        int getRepaymentCode();

        String getRepayAmount();

        void initPayInfo();

        void confirmPayment(String amount);
    }
}
