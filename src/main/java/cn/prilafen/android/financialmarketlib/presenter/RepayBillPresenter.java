package cn.prilafen.android.financialmarketlib.presenter;

import android.content.Intent;

import java.util.List;

import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;
import cn.prilafen.android.financialmarketlib.contract.RepayContract;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayConfirmRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ConfirmExtensionRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayConfirmResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayExtensionResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepayInstructionDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayAllActivity;

/**
 * 还款与续期：账单详情（结清全部时打开结清页）、还款说明、协议；
 * 还款与续期都先发短信（showRepayResult 让页面输入验证码，或打开返回的网页），再带验证码确认，
 * 确认成功页面提示已提交（hideLoading），失败则清空验证码（showLoading）。
 */
public class RepayBillPresenter extends BasePresenter<RepayContract.View2> implements RepayContract.Presenter {

    public RepayBillPresenter(RepayContract.View2 view) {
        super(view);
    }

    /**
     * 还款说明：产品的还款方式、提前还款与逾期说明
     */
    @Override
    public void loadRepayDetail(int productId) {
        showProgress("");
        MarketApi.getLoanExplanation(productId, new ApiCallback2<ApiLoanExplanationResponse>() {
            @Override
            public void onSuccess(ApiLoanExplanationResponse response) {
                dismissProgress();
                if (getView() != null && response != null) {
                    RepayInstructionDialog dialog = new RepayInstructionDialog(getView().getContext());
                    dialog.setContents(response.prepayment, response.overduePolicy);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void loadContract(ApiContractRequest request) {
        LoanApiClient.getContracts(request, new ApiCallback2<List<ApiContractResponse>>() {
            @Override
            public void onSuccess(List<ApiContractResponse> contracts) {
                if (getView() != null && contracts != null && contracts.size() > 0) {
                    getView().showContracts(contracts);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void confirmRepay(ApiRepayConfirmRequest request) {
        showProgress("");
        LoanApiClient.confirmRepayment(request, new ApiCallback2<ApiRepayConfirmResponse>() {
            @Override
            public void onSuccess(ApiRepayConfirmResponse response) {
                dismissProgress();
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                    getView().showLoading();
                }
            }
        });
    }

    @Override
    public void confirmRepayWithDialog(final ApiRepayConfirmRequest request, final BaseFullScreenDialog dialog) {
        showProgress("");
        LoanApiClient.sendRepaymentSms(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse response) {
                dismissProgress();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showSmsStep(response, request);
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void confirmExtension(ConfirmExtensionRequest request) {
        showProgress("");
        LoanApiClient.sendExtensionSms(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse response) {
                dismissProgress();
                showSmsStep(response, null);
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void cancelExtension(ConfirmExtensionRequest request) {
        showProgress("");
        LoanApiClient.confirmExtension(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse response) {
                dismissProgress();
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                    getView().showLoading();
                }
            }
        });
    }

    @Override
    public void loadRepayExtension(String orderNo, int productId, String periodNos) {
        showProgress("");
        LoanApiClient.getRepayExtensionDetail(orderNo, productId, periodNos, new ApiCallback2<ApiRepayExtensionResponse>() {
            @Override
            public void onSuccess(ApiRepayExtensionResponse response) {
                dismissProgress();
                if (getView() != null && response != null) {
                    getView().showExtension(response);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    /**
     * 账单详情：repayAll 为结清全部的账单；inPlace 为 false 且结清全部时打开结清页，否则交给本页显示
     */
    @Override
    public void loadRepayRecords(final String orderNo, final int productId, final boolean repayAll, final boolean inPlace) {
        showProgress("");
        LoanApiClient.getRepayDetail(orderNo, productId, repayAll, new ApiCallback2<ApiRepayDetailResponse>() {
            @Override
            public void onSuccess(ApiRepayDetailResponse response) {
                dismissProgress();
                if (getView() == null || response == null) {
                    return;
                }
                if (repayAll && !inPlace) {
                    Intent intent = new Intent(getView().getContext(), FmRepayAllActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("productId", productId);
                    intent.putExtra("data", response);
                    getView().getContext().startActivity(intent);
                } else {
                    getView().showRepayDetail(response);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    /**
     * 短信已发：状态 3 打开返回的网页，其余让页面输入验证码
     */
    private void showSmsStep(ApiSmsResponse response, ApiRepayConfirmRequest request) {
        if (getView() == null) {
            return;
        }
        if (response != null && response.status == 3) {
            WebNavigator.open(getView().getContext(), response.url);
        } else {
            getView().showRepayResult(request);
        }
    }
}
