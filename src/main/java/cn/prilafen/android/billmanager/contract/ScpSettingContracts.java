package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingResponseBean;

public interface ScpSettingContracts {
    interface ScpSettingView extends BaseView {
        void showSetting(ScpRepaymentSettingResponseBean scpRepaymentScpRepaySettingBean);
    }

    /**
     * Saving takes a request bean and loading delivers a response bean; these are separate setting
     * classes.
     */
    interface ScpSettingPresenter extends Presenter<ScpSettingView> {
        void saveSetting(ScpRepaymentSettingRequestBean scpRepaymentSettingRequestBean);
        void loadSetting();
    }
}
