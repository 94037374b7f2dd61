package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

public interface FeedbackContracts {
    interface FeedbackView extends BaseView {
        /**
         * The bill type, the amount to repay, the pay type (1 overdue, 3 not) and the total still
         * owed, as the screen's extras give them.
         */
        void showRepayInfo(int bussType, String amount, int payType, String repayTotal);

        String getInputAmount();
    }

    interface FeedbackPresenter extends Presenter<FeedbackView> {
        void loadArguments();

        void confirmPay();

        String getAmount();

        int getPayType();

        int getWithHolding();
    }
}
