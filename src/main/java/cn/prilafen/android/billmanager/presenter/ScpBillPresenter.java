/*
 * Backs the scan-payment bill detail screen. Three paged loaders fetch the current bill, the
 * history bill and the unbilled detail for the "billDate" extra, each with the caller's page
 * number and size. They fill a header and the bill list in the view. Two more loaders fetch
 * repayment info or installment info and open a payment screen with the whole response in the
 * "pageInfo" extra. On a network error the paged loaders show the error and an error page with its
 * code.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ScpDetailContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillDetailRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHistoryBillDetailRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHistoryBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoRequsetBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRePayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpUnBillDetailResponseBean;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayActivity;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayInstallmentActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class ScpBillPresenter extends BasePresenter<ScpDetailContracts.ScpDetailView> implements ScpDetailContracts.ScpDetailPresenter {

    public ScpBillPresenter(ScpDetailContracts.ScpDetailView view) {
        super(view);
    }

    public int getDataType() {
        Intent intent = getView().getActivityIntent();
        // Returns -1 when the Intent is missing or lacks "dataType".
        return intent != null ? intent.getIntExtra("dataType", -1) : -1;
    }

    public String getBillDate() {
        Intent intent = getView().getActivityIntent();
        // The "" fallback covers only a missing Intent; a missing extra yields null.
        return intent != null ? intent.getStringExtra("billDate") : "";
    }

    /**
     * pageNum and pageSize go into the request unchanged together with the current billDate.
     */
    public void loadBillDetail(int pageNum, int pageSize) {
        RequestSender.send(getView().getActivity(), BillApi.scanBillDetailInfo,
                new ScpBillDetailRequestBean(getBillDate(), pageNum, pageSize), new NetCallback<ScpBillDetailResponseBean>() {
                    @Override
                    public void onSuccess(ScpBillDetailResponseBean data, boolean isCache) {
                        ScpBillDetailResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpBillDetailResponseBean bean, boolean isCache) {
                        // Header and list are updated independently, so a response carrying only a
                        // list still refreshes the list.
                        if (bean.baseBillInfo != null) {
                            getView().showBillDetailHeader(bean.baseBillInfo);
                        }
                        if (bean.billInfoList != null) {
                            getView().showBillList(bean.billInfoList);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        getView().showErrorPage(error.getErrorCode());
                    }
                }
        );
    }

    public void loadHistoryBillDetail(int pageNum, int pageSize) {
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentHistoryBillDetail,
                new ScpHistoryBillDetailRequestBean(getBillDate(), pageNum, pageSize), new NetCallback<ScpHistoryBillDetailResponseBean>() {
                    @Override
                    public void onSuccess(ScpHistoryBillDetailResponseBean data, boolean isCache) {
                        ScpHistoryBillDetailResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpHistoryBillDetailResponseBean bean, boolean isCache) {
                        // Loading is cleared before the view is updated with the history header
                        // and list.
                        hideLoading3();
                        if (bean.baseBillInfo != null) {
                            getView().showHistoryBillDetailHeader(bean.baseBillInfo);
                        }
                        if (bean.billInfoList != null) {
                            getView().showBillList(bean.billInfoList);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        getView().showErrorPage(error.getErrorCode());
                    }
                }
        );
    }

    public void loadUnBillDetail(int pageNum, int pageSize) {
        // The unbilled request reuses the history request bean with the same billDate and paging
        // fields.
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentUnbill,
                new ScpHistoryBillDetailRequestBean(getBillDate(), pageNum, pageSize), new NetCallback<ScpUnBillDetailResponseBean>() {
                    @Override
                    public void onSuccess(ScpUnBillDetailResponseBean data, boolean isCache) {
                        ScpUnBillDetailResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpUnBillDetailResponseBean bean, boolean isCache) {
                        hideLoading3();
                        if (bean.baseBillInfo != null) {
                            getView().showUnBillDetailHeader(bean.baseBillInfo);
                        }
                        if (bean.billInfoList != null) {
                            getView().showBillList(bean.billInfoList);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        getView().showErrorPage(error.getErrorCode());
                    }
                }
        );
    }

    /**
     * repaymentCode is final so the callback can forward it to ScpPayActivity.
     */
    public void loadRepayInfo(final int repaymentCode) {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanRepaymentInfo,
                new ScpRePayInfoRequestBean(repaymentCode), new NetCallback<ScpRepayInfoResponseBean>() {
                    @Override
                    public void onSuccess(ScpRepayInfoResponseBean data, boolean isCache) {
                        ScpRepayInfoResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpRepayInfoResponseBean bean, boolean isCache) {
                        hideLoading3();
                        // A null body shows a toast and error page -1 instead of opening the
                        // payment screen.
                        if (bean == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            // The full response goes to ScpPayActivity as "pageInfo", together
                            // with the repaymentCode that was requested.
                            Intent intent = new Intent(getView().getContext(), ScpPayActivity.class);
                            intent.putExtra("pageInfo", bean);
                            intent.putExtra("repaymentCode", repaymentCode);
                            getView().getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // Errors here show only the error message as a toast, with no error page.
                        getView().showToast(error.getErrorMessage());
                        hideLoading3();
                    }
                }
        );
    }

    /**
     * refNo is the only request field for the installment info.
     */
    public void loadInstallmentInfo(final String refNo) {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentInstallmentInfo,
                new ScpInstallmentInfoRequsetBean(refNo), new NetCallback<ScpInstallmentInfoResponseBean>() {
                    @Override
                    public void onSuccess(ScpInstallmentInfoResponseBean data, boolean isCache) {
                        ScpInstallmentInfoResponseBean bean = data;
                        handleResponse(bean, isCache);
                    }

                    public void handleResponse(ScpInstallmentInfoResponseBean bean, boolean isCache) {
                        // A response without productInfoList counts as bad data, just as a null
                        // body does.
                        if (bean == null || bean.productInfoList == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            Intent intent = new Intent(getView().getContext(), ScpPayInstallmentActivity.class);
                            intent.putExtra("pageInfo", bean);
                            // The installment payment screen is started from the view's context
                            // rather than its activity.
                            getView().getContext().startActivity(intent);
                        }
                        hideLoading3();
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        hideLoading3();
                    }
                }
        );
    }
}
