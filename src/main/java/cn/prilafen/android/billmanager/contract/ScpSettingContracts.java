/*
 * Read and write pair for Scp repayment settings. loadRepaymentSetting returns a response bean
 * through showRepaymentSetting, while saveRepaymentSetting takes a separate request bean, so the
 * screen maps values between the two shapes.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingResponseBean;

public interface ScpSettingContracts {
    interface ScpSettingView extends BaseView {
        void showRepaymentSetting(ScpRepaymentSettingResponseBean scpRepaymentScpRepaySettingBean);
    }

    interface ScpSettingPresenter extends Presenter<ScpSettingView> {
        void saveRepaymentSetting(ScpRepaymentSettingRequestBean scpRepaymentSettingRequestBean);

        void loadRepaymentSetting();
    }
}
