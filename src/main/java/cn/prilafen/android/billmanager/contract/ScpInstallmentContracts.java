/*
 * Contract for one Scp instalment: loadDetail feeds showDetail, and early repayment takes two
 * calls, showPreRepayConfirm before confirmPreRepay.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentDetailResponseBean;

public interface ScpInstallmentContracts {
    interface ScpInstallmentView extends BaseView {
        void showDetail(ScpInstallmentDetailResponseBean scpInstallmentDetail);
    }

    interface ScpInstallmentPresenter extends Presenter<ScpInstallmentView> {
        void loadDetail();

        void showPreRepayConfirm();

        void confirmPreRepay();
    }
}
