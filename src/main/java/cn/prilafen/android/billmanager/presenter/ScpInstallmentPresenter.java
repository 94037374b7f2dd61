/*
 * Runs the installment detail screen, keyed by the "dealRefNo" extra. loadDetail fetches the
 * detail and shows it. showPreRepayConfirm fetches a message and shows it in a confirm dialog.
 * Only when the user confirms does confirmPreRepay send the prepayment confirmation and open
 * ScpPayResultActivity with resultType 0. All three requests send the same
 * ScpInstallmentDetailRequestBean built from dealRefNo, and each shows a loading indicator that
 * its callbacks clear.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ScpInstallmentContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentDetailRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentPreRepayMsg;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayResultActivity;
import cn.prilafen.android.billmanager.view.scpbill.dialog.ScpInstallmentPreRepayConfirmDialog;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class ScpInstallmentPresenter extends BasePresenter<ScpInstallmentContracts.ScpInstallmentView> implements ScpInstallmentContracts.ScpInstallmentPresenter {

    public ScpInstallmentPresenter(ScpInstallmentContracts.ScpInstallmentView view) {
        super(view);
    }

    public String getDealRefNo() {
        // Read again on every request, so all three calls use the same reference; getStringExtra
        // yields null if the extra is absent.
        return getView().getActivityIntent().getStringExtra("dealRefNo");
    }

    @Override
    public void loadDetail() {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentInstallmentBillDetail,
                new ScpInstallmentDetailRequestBean(getDealRefNo()), new NetCallback<ScpInstallmentDetailResponseBean>() {
                    @Override
                    public void onSuccess(ScpInstallmentDetailResponseBean data, boolean isCache) {
                        ScpInstallmentDetailResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    // A null body shows a toast and error page -1; otherwise the whole response
                    // goes to showDetail.
                    public void handleResponse(ScpInstallmentDetailResponseBean bean, boolean isCache) {
                        if (bean == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            getView().showDetail(bean);
                        }
                        hideLoading3();
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        hideLoading3();
                        // The error page carries the network error's code.
                        getView().showErrorPage(error.getErrorCode());
                    }
                }
        );
    }

    @Override
    public void showPreRepayConfirm() {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPreRepaymentInfo,
                new ScpInstallmentDetailRequestBean(getDealRefNo()), new NetCallback<ScpInstallmentPreRepayMsg>() {
                    @Override
                    public void onSuccess(ScpInstallmentPreRepayMsg data, boolean isCache) {
                        ScpInstallmentPreRepayMsg bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpInstallmentPreRepayMsg bean, boolean isCache) {
                        // On a null body no dialog appears, so confirmPreRepay cannot be reached
                        // from this call.
                        if (bean == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            // The dialog shows the server's msg text, and its confirm listener is
                            // the only caller of confirmPreRepay in this presenter.
                            ScpInstallmentPreRepayConfirmDialog dialog = new ScpInstallmentPreRepayConfirmDialog(getView().getContext());
                            dialog.setMessage(bean.msg);
                            dialog.setConfirmListener(new ScpInstallmentPreRepayConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Starts a second request with its own loading indicator after
                                    // the first has been cleared.
                                    confirmPreRepay();
                                }
                            });
                            dialog.show();
                        }
                        hideLoading3();
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        hideLoading3();
                        getView().showErrorPage(error.getErrorCode());
                    }
                }
        );
    }

    public void confirmPreRepay() {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPreRepaymentConfirm,
                new ScpInstallmentDetailRequestBean(getDealRefNo()), new NetCallback() {
                    @Override
                    public void onSuccess(Object data, boolean isCache) {
                        hideLoading3();
                        Intent intent = new Intent(getView().getContext(), ScpPayResultActivity.class);
                        // resultType 0 is the same value sent on the error path below.
                        intent.putExtra("resultType", 0);
                        getView().getActivity().startActivity(intent);
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        // Loading is cleared before the error code decides between the error page
                        // and the result page.
                        hideLoading3();
                        // The error page is shown for every error code except the one that
                        // still leads to the result page below.
                        if (error.getErrorCode() != 7000001) {
                            getView().showErrorPage(error.getErrorCode());
                        }
                        // 错误码 7000001 时仍进入结果页
                        if (error.getErrorCode() == 7000001) {
                            // Builds the same Intent as the success path, so both outcomes reach
                            // an identical result screen.
                            Intent intent = new Intent(getView().getContext(), ScpPayResultActivity.class);
                            intent.putExtra("resultType", 0);
                            getView().getActivity().startActivity(intent);
                        }
                    }
                }
        );
    }
}
