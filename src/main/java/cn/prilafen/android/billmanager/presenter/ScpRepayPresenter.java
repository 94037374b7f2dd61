/*
 * Handles a repayment flow keyed by a "repaymentCode" int extra. It loads the repayment info,
 * submits the repayment with a verification code, hands pay-by-order responses to the payment
 * component, and finally queries the repayment result to open a result screen. Control passes from
 * submitRepay to RepaymentStatusApi.payByOrder and then to showRepayResult, carrying the submit
 * response's request sequence and order id. Every request shows a loading indicator that is hidden
 * in each callback, and failures show the server message as a toast.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ScpRepayContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.RepaymentStatusApi;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRePayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRePayRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayResultRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayResultResponseBean;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayResultActivity;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class ScpRepayPresenter extends BasePresenter<ScpRepayContracts.ScpRepayView> implements ScpRepayContracts.ScpRepayPresenter {
    public ScpRepayPresenter(ScpRepayContracts.ScpRepayView view) {
        super(view);
    }

    /**
     * Reads the code from the launching intent on each call and returns -1 when the extra is
     * absent.
     */
    public int getRepaymentCode() {
        return getView().getActivityIntent().getIntExtra("repaymentCode", -1);
    }

    public void loadRepayInfo() {
        // Code 2 takes the info prepared earlier from the "pageInfo" extra and sends no request.
        // Any other code, including -1, fetches the info from the server using that code.
        if (getRepaymentCode() == 2) {
            ScpRepayInfoResponseBean responseBean = (ScpRepayInfoResponseBean)getView().getActivityIntent().getSerializableExtra("pageInfo");
            if (responseBean != null) {
                getView().showRepayInfo(responseBean);
            } else {
                // When the extra is missing under code 2, only a toast is shown and the screen
                // stays open.
                getView().showToast("数据异常");
            }
        } else {
            showLoading2("");
            RequestSender.send(getView().getActivity(), BillApi.scanRepaymentInfo, new ScpRePayInfoRequestBean(getRepaymentCode()), new NetCallback<ScpRepayInfoResponseBean>() {
                @Override
                public void onSuccess(ScpRepayInfoResponseBean result, boolean isCache) {
                    hideLoading3();
                    if (result == null) {
                        getView().showToast("数据异常");
                        getView().showErrorPage(-1);
                    } else {
                        getView().showRepayInfo(result);
                    }
                }

                @Override
                public void onError(NetError error) {
                    getView().showToast(error.getErrorMsg());
                    hideLoading3();
                }
            });
        }
    }

    public void submitRepay(final String verifyCode) {
        showLoading2("");
        // The verification code and the current repayment code are sent together in one request
        // bean.
        RequestSender.send(getView().getActivity(), BillApi.scanConfirmRepayment, new ScpRePayRequestBean(verifyCode, getRepaymentCode()), new NetCallback<ScpRepayResponseBean>() {
            @Override
            public void onSuccess(final ScpRepayResponseBean result, boolean isCache) {
                hideLoading3();
                // hideLoading3 has already run, so an unusable response only shows a toast.
                // payType is checked here because a switch on a null String throws
                // NullPointerException.
                if (result == null || result.payType == null) {
                    getView().showToast("数据异常");
                    return;
                }
                switch (result.payType) {
                    // Only pay type "00" continues into the payment component, using the
                    // response's sequence, order id and biz id. Any other type shows repayDesc as
                    // a toast and ends the flow.
                    case "00": {
                        RepaymentStatusApi.payByOrder(getView().getActivity(), result.repayRequestSeq, result.payOrderId, result.bizId, new PayCallBack() {
                            @Override
                            public void payResult(PayResult payResult) {
                                // Payment statuses 0 and 1 both query the final result with the
                                // same sequence and order id. Any other status is ignored, and no
                                // result screen opens.
                                switch (payResult.status) {
                                    case 0: {
                                        showRepayResult(result.repayRequestSeq, result.payOrderId);
                                        break;
                                    }
                                    case 1: {
                                        showRepayResult(result.repayRequestSeq, result.payOrderId);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }

                            // Navigation requests from the payment component are not handled.
                            @Override
                            public void jumpOtherPage(Object o) {
                            }
                        });
                        break;
                    }
                    default: {
                        ToastUtils.show(getView().getContext(), result.repayDesc);
                        break;
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                getView().showToast(error.getErrorMsg());
                hideLoading3();
            }
        });
    }

    public void showRepayResult(String repayRequestSeq, String payOrderId) {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanRepaymentResult, new ScpRepayResultRequestBean(repayRequestSeq, payOrderId), new NetCallback<ScpRepayResultResponseBean>() {
            @Override
            public void onSuccess(ScpRepayResultResponseBean result, boolean isCache) {
                hideLoading3();
                if (result == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), ScpPayResultActivity.class);
                    // Maps repaymentStatus to the result screen's resultType: 1 gives 4, 2 gives
                    // 3, and 3 or any other value gives 5. For example, status 7 gives 5.
                    switch (result.repaymentStatus) {
                        case 1: {
                            intent.putExtra("resultType", 4);
                            break;
                        }
                        case 2: {
                            intent.putExtra("resultType", 3);
                            break;
                        }
                        case 3: {
                            intent.putExtra("resultType", 5);
                            break;
                        }
                        default: {
                            intent.putExtra("resultType", 5);
                            break;
                        }
                    }
                    // balance is added only when hasBalance is set, while repayAmount is always
                    // added.
                    if (result.hasBalance) {
                        intent.putExtra("balance", result.balance);
                    }
                    intent.putExtra("repayAmount", result.repayAmount);
                    // The result screen is started and this activity is finished, so it is removed
                    // from the back stack.
                    getView().getActivity().startActivity(intent);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onError(NetError error) {
                getView().showToast(error.getErrorMsg());
                hideLoading3();
            }
        });
    }
}
