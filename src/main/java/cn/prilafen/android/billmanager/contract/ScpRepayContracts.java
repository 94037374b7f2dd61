/*
 * Carries only a view callback for the Scp repayment info response. The presenter adds nothing to
 * Presenter, so loading is left to its implementation.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayInfoResponseBean;

public interface ScpRepayContracts {
    interface ScpRepayView extends BaseView {
        void showRepayInfo(ScpRepayInfoResponseBean scpRepayInfo);
    }

    interface ScpRepayPresenter extends Presenter<ScpRepayView> {

    }
}
