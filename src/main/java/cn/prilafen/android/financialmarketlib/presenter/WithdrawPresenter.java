/*
 * Runs the withdraw flow for a loan: calculating amounts, loading the explanation and contracts,
 * submitting the withdrawal and confirming it through the SMS endpoint. Each method shows a
 * loading indicator, makes one request, and hides the indicator in both callbacks before touching
 * the view. The view is checked for null because it may be gone when the response arrives.
 * submitWithdraw and confirmWithdraw branch on numeric codes from the request and response to pick
 * the view's next step.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.contract.WithdrawContract;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawCalcRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawSubmitRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiWithdrawCalcResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiWithdrawSubmitResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

import java.util.List;

/**
 * 提现说明 presenter
 */
public class WithdrawPresenter extends BasePresenter<WithdrawContract.View2> implements WithdrawContract.Presenter {
    public WithdrawPresenter(WithdrawContract.View2 view) {
        super(view);
    }

    @Override
    public void calculateWithdraw(final ApiWithdrawCalcRequest request) {
        showLoading("");
        LoanApiClient.calculateWithdraw(request, new ApiCallback2<ApiWithdrawCalcResponse>() {
            @Override
            public void onSuccess(ApiWithdrawCalcResponse data) {
                hideLoading();
                if (getView() != null && data != null) {
                    getView().showCalcResult(data);
                    // The same response's insurance field is also passed on its own through
                    // showInsurance.
                    getView().showInsurance(data.insurance);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void loadWithdrawInfo(int productId) {
        showLoading("");
        MarketApi.getLoanExplanation(productId, new ApiCallback2<ApiLoanExplanationResponse>() {
            @Override
            public void onSuccess(ApiLoanExplanationResponse data) {
                hideLoading();
                if (getView() != null && data != null) {
                    getView().showExplanation(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void submitWithdraw(final ApiWithdrawSubmitRequest submitRequest) {
        showLoading("");
        LoanApiClient.confirmWithdraw(submitRequest, new ApiCallback2<ApiWithdrawSubmitResponse>() {
            @Override
            public void onSuccess(ApiWithdrawSubmitResponse response) {
                hideLoading();
                if (getView() != null && response != null) {
                    // Ensure types 0 and 1 take the SMS path: needSms 1 hands the original request
                    // back through showSubmitResult, and any other value only hides the view's
                    // loading state. Type 2 opens the returned URL instead. Any other type does
                    // nothing beyond the presenter's hideLoading.
                    if (submitRequest.approveEnsureType == 0 || submitRequest.approveEnsureType == 1) {
                        if (response.needSms == 1) {
                            getView().showSubmitResult(submitRequest);
                        } else {
                            getView().hideLoading();
                        }
                    } else if (submitRequest.approveEnsureType == 2) {
                        WebNavigator.open(getView().getContext(), response.url);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                    // After the error, the view's onWithdrawStarted is also called;
                    // confirmWithdraw's failure path does the same.
                    getView().onWithdrawStarted();
                }
            }
        });
    }

    @Override
    public void confirmWithdraw(ApiWithdrawSubmitRequest request) {
        showLoading("");
        // Sends the withdraw request through the SMS endpoint, and the response status selects the
        // outcome.
        LoanApiClient.sendWithdrawSms(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse response) {
                hideLoading();
                if (getView() != null && response != null) {
                    // Status 1 hides the view's loading state. Status 0 shows the view's loading
                    // state plus the localized need_re_enter_code message. Any other value, for
                    // example 2, calls onWithdrawStarted.
                    if (response.status == 1) {
                        getView().hideLoading();
                    } else if (response.status == 0) {
                        getView().showLoading();
                        getView().showError(getView().getContext().getResources().getString(AppResources.string.need_re_enter_code));
                    } else {
                        getView().onWithdrawStarted();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                    getView().onWithdrawStarted();
                }
            }
        });
    }

    @Override
    public void loadContract(ApiContractRequest request) {
        // Overwrites the caller's pageCode with 3 before sending, so the passed request object is
        // modified.
        request.pageCode = 3;
        showLoading("");
        LoanApiClient.getContracts(request, new ApiCallback2<List<ApiContractResponse>>() {
            @Override
            public void onSuccess(List<ApiContractResponse> data) {
                hideLoading();
                // A null or empty contract list produces no call to the view.
                if (getView() != null && data != null && data.size() > 0) {
                    getView().showContracts(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }
}
