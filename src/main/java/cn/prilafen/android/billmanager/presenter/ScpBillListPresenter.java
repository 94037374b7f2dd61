/*
 * Loads three lists for a scan-payment bill screen: installment records, yearly history bills and
 * a repayment plan. Each list is sent through RequestSender and drawn with the view's single
 * showList method. getDataType, getInstallmentAmount and getTerm read extras from the launching
 * Intent and fall back to -1, "" and -1 when there is no Intent. Each loader shows a loading
 * indicator and clears it on both success and error. A null body gives a toast and error page -1,
 * and a network error gives showError plus an error page carrying the error's code.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ScpListContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHistoryBillListResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentRecord;
import cn.prilafen.android.billmanager.model.bean.scp.ScpPreInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayPlanResponseBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class ScpBillListPresenter extends BasePresenter<ScpListContracts.ScpListView> implements ScpListContracts.ScpListPresenter {

    public ScpBillListPresenter(ScpListContracts.ScpListView view) {
        super(view);
    }

    @Override
    public int getDataType() {
        Intent intent = getView().getActivityIntent();
        // Returns -1 both when there is no Intent and when the "dataType" extra is absent.
        return intent != null ? intent.getIntExtra("dataType", -1) : -1;
    }

    public String getInstallmentAmount() {
        Intent intent = getView().getActivityIntent();
        // The "" fallback applies only when the Intent is missing; an Intent without the extra
        // yields null from getStringExtra.
        return intent != null ? intent.getStringExtra("installmentAmount") : "";
    }

    public int getTerm() {
        Intent intent = getView().getActivityIntent();
        // Used with getInstallmentAmount to build the repayment-plan request; -1 when no term is
        // available.
        return intent != null ? intent.getIntExtra("term", -1) : -1;
    }

    @Override
    public void loadInstallmentRecord() {
        showLoading2("");
        // Sent with a null body, so the request carries no parameters.
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentInstallmentBillList,
                null, new NetCallback<ScpInstallmentRecord>() {
                    @Override
                    public void onSuccess(ScpInstallmentRecord data, boolean isCache) {
                        ScpInstallmentRecord record = data;
                        handleResponse(record, isCache);
                    }

                    public void handleResponse(ScpInstallmentRecord record, boolean isCache) {
                        if (record == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            // record.list is passed on as is; only the record itself is
                            // null-checked.
                            getView().showList(record.list);
                        }
                        hideLoading3();
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        hideLoading3();
                        // The error page gets the network error's code, unlike the -1 used for a
                        // null body.
                        getView().showErrorPage(error.getErrorCode());
                    }
                }
        );
    }

    @Override
    public void loadHistoryBillList() {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentHistoryBillList,
                null, new NetCallback<ScpHistoryBillListResponseBean>() {
                    @Override
                    public void onSuccess(ScpHistoryBillListResponseBean data, boolean isCache) {
                        ScpHistoryBillListResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpHistoryBillListResponseBean bean, boolean isCache) {
                        if (bean == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            // The history response is shown through its yearBillList field in the
                            // same showList used by the other loaders.
                            getView().showList(bean.yearBillList);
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

    @Override
    public void loadRepayPlan() {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentRepaymentListInfo,
                new ScpPreInfoRequestBean(getInstallmentAmount(), getTerm()), new NetCallback<ScpRepayPlanResponseBean>() {
                    @Override
                    public void onSuccess(ScpRepayPlanResponseBean data, boolean isCache) {
                        ScpRepayPlanResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpRepayPlanResponseBean bean, boolean isCache) {
                        // Unlike the other two loaders, a response with a null list is also
                        // treated as bad data.
                        if (bean == null || bean.list == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            getView().showList(bean.list);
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
}
