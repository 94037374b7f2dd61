/*
 * Backs a bank-card binding screen. It loads user info, the country list and bank codes to fill
 * the form, looks up a bank name from a card number, fetches contracts, and sends the bind and
 * SMS-verification requests. Only the user-info, bind, verify and contract calls show a progress
 * indicator, and their callbacks dismiss it first. Status codes in ApiSmsResponse choose how the
 * view reacts, and status 3 on bind opens a web page. The country list is also cached in
 * LocalStore unless the configured type is typeNone.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.contract.BankCardContract;
import cn.prilafen.android.financialmarketlib.model.FmApi;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCodeResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCountryResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiGetBankNameResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserInfoResponse;
import cn.prilafen.android.financialmarketlib.model.cache.LocalStore;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

import java.util.List;

public class BindBankCardPresenter extends BasePresenter<BankCardContract.View2> implements BankCardContract.Presenter {

    public BindBankCardPresenter(BankCardContract.View2 viewImpl) {
        super(viewImpl);
    }

    @Override
    public void loadBankList() {
        // Although named for a bank list, this fetches the user info. A failure only dismisses the
        // progress indicator and shows no message.
        showProgress("");
        FmApi.getUserInfo(new ApiCallback2<ApiUserInfoResponse>() {
            @Override
            public void onSuccess(ApiUserInfoResponse apiUserInfoResponse) {
                dismissProgress();
                if (getView() != null && apiUserInfoResponse != null) {
                    getView().showUserInfo(apiUserInfoResponse);
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
            }
        });
    }

    @Override
    public void loadUserInfo() {
        // Fetches the country list without a progress indicator. An empty list leaves the view
        // unchanged and is not cached.
        FmApi.getCountries(new ApiCallback2<List<ApiCountryResponse>>() {
            @Override
            public void onSuccess(List<ApiCountryResponse> countryResponses) {
                if (getView() != null && countryResponses.size() > 0) {
                    getView().showCountries(countryResponses);
                    // Caching happens only after the view has received the list, and only when
                    // typeDefault differs from typeNone. The view check above also covers
                    // saveAddressList, which reads getView().getContext() without its own guard.
                    if (FinancialMarketConfig.typeDefault != FinancialMarketConfig.typeNone)
                        saveAddressList(countryResponses);
                }
            }

            @Override
            public void onFailure(String err) {
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    /**
     * Writes the whole country list under the fixed key ADDRESS_LIST. The caller must ensure a
     * view is attached, because the view's context is used to obtain the store.
     */
    private void saveAddressList(List<ApiCountryResponse> countryResponses) {
        LocalStore.getInstance(getView().getContext()).put("ADDRESS_LIST", countryResponses);
        Logger.debug("====msg_address", " put ----- address ");
    }

    @Override
    public void loadBankCode(int type) {
        // Passes the caller's type straight to the bank-code query. Only a non-empty list is
        // shown, and a failure shows the error text.
        FmApi.getBankCodes(type, new ApiCallback2<List<ApiBankCodeResponse>>() {
            @Override
            public void onSuccess(List<ApiBankCodeResponse> bankCodeResponses) {
                if (getView() != null && bankCodeResponses.size() > 0) {
                    getView().showBankCodes(bankCodeResponses);
                }
            }

            @Override
            public void onFailure(String err) {
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void bindBankCard(final ApiBindBankCardRequest request) {
        showProgress("");
        FmApi.bindBankCard(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse apiSmsResponse) {
                dismissProgress();
                if (getView() != null && apiSmsResponse != null) {
                    // Status 0 shows the bind result using the original request, which is final so
                    // this callback can read it. Statuses 1 and 2 report a bind failure, and 3
                    // opens the returned URL in a web page. Any other status leaves the view as it
                    // is once the progress indicator is dismissed.
                    switch (apiSmsResponse.status) {
                        case 0:
                            getView().showBindResult(request);
                            break;
                        case 1:
                        case 2:
                            getView().onBindFailure();
                            break;
                        case 3:
                            WebNavigator.open(getView().getContext(), apiSmsResponse.url);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                // On a request failure the error is shown and then onBindSuccess is called, the
                // same pair of calls that verifyBankCard makes on failure.
                if (getView() != null) {
                    getView().showMessage(err);
                    getView().onBindSuccess();
                }
            }
        });
    }

    @Override
    public void verifyBankCard(final ApiBindBankCardRequest request) {
        showProgress("");
        FmApi.sendBindBankCardSms(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse apiSmsResponse) {
                dismissProgress();
                if (getView() != null && apiSmsResponse != null) {
                    // Status 1 reports a failure. Status 0 hides the loading state and asks the
                    // user to re-enter the code using a localized string. Every other status, for
                    // example 2, goes to onBindSuccess.
                    if (apiSmsResponse.status == 1) {
                        getView().onBindFailure();
                    } else if (apiSmsResponse.status == 0) {
                        getView().hideLoading();
                        getView().showMessage(getView().getContext().getResources().getString(AppResources.string.need_re_enter_code));
                    } else
                        getView().onBindSuccess();
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                    getView().onBindSuccess();
                }
            }
        });
    }

    @Override
    public void loadContract(ApiContractRequest request) {
        // The request is tagged with page code 4 before the query, so the caller's object keeps
        // that value afterwards. A null or empty list shows nothing.
        request.pageCode = 4;
        showProgress("");
        LoanApiClient.getContracts(request, new ApiCallback2<List<ApiContractResponse>>() {
            @Override
            public void onSuccess(List<ApiContractResponse> apiContractResponses) {
                dismissProgress();
                if (getView() != null && apiContractResponses != null && apiContractResponses.size() > 0) {
                    getView().showContracts(apiContractResponses);
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }



    @Override
    public void loadBankName(String numBank) {
        // Looks up the bank name for the given card number without a progress indicator. A null
        // payload goes to showError with an empty message. A failure is logged and its text is
        // passed to showError rather than showMessage.
        LoanApiClient.getBankName(numBank, new ApiCallback2<ApiGetBankNameResponse>() {
            @Override
            public void onSuccess(ApiGetBankNameResponse apiGetBankNameResponse) {
                if (getView() != null){
                    if (apiGetBankNameResponse != null)
                        getView().showBankName(apiGetBankNameResponse);
                    else
                        getView().showError("");
                }
            }

            @Override
            public void onFailure(String err) {
                Logger.log("====msg"," err: "+ err);
                if (getView() != null)
                    getView().showError(err);
            }
        });
    }

}
