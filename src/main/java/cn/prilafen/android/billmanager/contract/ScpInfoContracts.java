/*
 * Drives the Scp instalment setup. loadInstallmentInfo fills the view through showInstallmentInfo,
 * and then the same amount and term go to the pre-info, agreement and confirmation steps. Only
 * loadPreInfo has a matching callback on this view, showPreInfo.
 */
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

    /**
     * Each step takes the amount to split and the number of instalments chosen.
     */
    interface ScpInfoPresenter extends Presenter<ScpInfoView> {
        void loadInstallmentInfo();

        void loadPreInfo(String installmentAmount, int term);

        void loadInstallmentAgreement(String installmentAmount, int term);

        void confirmInstallment(String installmentAmount, int term);
    }
}
