package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentDetailResponseBean;

public interface ScpInstallmentContracts {
    interface ScpInstallmentView extends BaseView {
        void showInstallment(ScpInstallmentDetailResponseBean scpInstallmentDetail);
    }

    /**
     * Load and submit take no arguments; the whole installment detail reaches the view as one
     * bean.
     */
    interface ScpInstallmentPresenter extends Presenter<ScpInstallmentView> {
        void loadInstallment();
        void submitInstallment();
    }
}
