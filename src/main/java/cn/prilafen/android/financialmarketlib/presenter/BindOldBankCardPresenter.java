/*
 * Drives a screen that reuses an already registered bank card. It loads the user's card list,
 * submits the bind request and sends the SMS step. Each call shows a progress indicator and
 * dismisses it first in both callbacks. Status codes from ApiSmsResponse decide whether the view
 * shows the bind result, hides or shows its loading state, opens a web page, or is told the bind
 * succeeded.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.contract.OldBankCardContract;
import cn.prilafen.android.financialmarketlib.model.FmApi;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindOldBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

public class BindOldBankCardPresenter extends BasePresenter<OldBankCardContract.View2> implements OldBankCardContract.Presenter {

    public BindOldBankCardPresenter(OldBankCardContract.View2 viewImpl) {
        super(viewImpl);
    }

    /**
     * 获取银行卡信息
     */
    @Override
    public void requestSmsCode(int type, String loanIds, int page) {
        // Passes type, loanIds and page unchanged to the card-list query. A null response is
        // dropped, and a failure shows the error text.
        showProgress("");
        FmApi.getBankCardList(type, loanIds, page, new ApiCallback2<ApiBankListResponse>() {
            @Override
            public void onSuccess(ApiBankListResponse apiBankListResponse) {
                dismissProgress();
                if (getView() != null && apiBankListResponse != null){
                    getView().showBankList(apiBankListResponse);
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null)
                    getView().showMessage(err);
            }
        });
    }

    @Override
    public void bindOldCard(final ApiBindOldBankCardRequest request) {
        showProgress("");
        FmApi.bindOldBankCard(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse apiSmsResponse) {
                dismissProgress();
                if (getView() != null && apiSmsResponse != null){
                    // Unlike the new-card flow, statuses 1 and 2 only hide the loading state here.
                    // Status 0 shows the result for the submitted request, 3 opens the returned
                    // URL, and other statuses do nothing further.
                    switch (apiSmsResponse.status){
                        case 0:
                            getView().showBindResult(request);
                            break;
                        case 1:
                        case 2:
                            getView().hideLoading();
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
                if (getView() != null){
                    getView().showMessage(err);
                    getView().onBindSuccess();
                }
            }
        });
    }

    @Override
    public void unbindOldCard(final ApiBindOldBankCardRequest request) {
        showProgress("");
        // Sends the SMS for the old-card flow. Status 1 hides the loading state, and status 0
        // shows it again and asks for the code to be re-entered. Any other status, for example 2,
        // calls onBindSuccess.
        FmApi.sendBindOldBankCardSms(request, new ApiCallback2<ApiSmsResponse>() {
            @Override
            public void onSuccess(ApiSmsResponse apiSmsResponse) {
                dismissProgress();
                if (getView() != null && apiSmsResponse != null){
                    if (apiSmsResponse.status == 1){
                        getView().hideLoading();
                    }else if (apiSmsResponse.status == 0){
                        getView().showLoading();
                        getView().showMessage(getView().getContext().getResources().getString(AppResources.string.need_re_enter_code));
                    }else
                        getView().onBindSuccess();
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                // A failed request shows the error and then calls onBindSuccess, the same as the
                // failure path of bindOldCard.
                if (getView() != null){
                    getView().showMessage(err);
                    getView().onBindSuccess();
                }
            }
        });
    }
}
