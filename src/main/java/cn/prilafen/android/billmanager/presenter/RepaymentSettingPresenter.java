/*
 * Loads and saves the repayment settings for the view. Each call shows a loading indicator, sends
 * one request and clears the indicator in every callback. A null load result shows error page -1.
 * A failed load or save shows the error and the error page with the error's own code. A successful
 * save shows only a toast.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ScpSettingContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingResponseBean;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class RepaymentSettingPresenter extends BasePresenter<ScpSettingContracts.ScpSettingView> implements ScpSettingContracts.ScpSettingPresenter {
    public RepaymentSettingPresenter(ScpSettingContracts.ScpSettingView view) {
        super(view);
    }

    @Override
    public void loadRepaymentSetting() {
        showLoading2("");
        // The settings query is sent with a null request body.
        RequestSender.send(getView().getActivity(), BillApi.scanRepaymentSettingInfo, null, new NetCallback<ScpRepaymentSettingResponseBean>() {
            @Override
            public void onSuccess(ScpRepaymentSettingResponseBean result, boolean isCache) {
                if (result == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    getView().showRepaymentSetting(result);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
                getView().showErrorPage(error.getErrorCode());
            }
        });
    }

    @Override
    public void saveRepaymentSetting(ScpRepaymentSettingRequestBean requestBean) {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanSetRepaymentSetting, requestBean, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean isCache) {
                // On a successful save, loading is hidden before the toast is shown and the page
                // is left as it is.
                hideLoading3();
                ToastUtils.show(getView().getContext(), "保存成功");
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
                getView().showErrorPage(error.getErrorCode());
            }
        });
    }
}
