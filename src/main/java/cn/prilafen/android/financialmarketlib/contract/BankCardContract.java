/*
 * Pairs a bank-card binding view with its presenter. The presenter asks for banks, bank codes,
 * contracts, user info and a bank name looked up from a card number, and it verifies and binds a
 * card. View2 has a display callback for most of these results, and bind outcomes go to
 * onBindSuccess, onBindFailure or showError. hideLoading is the only loading callback in this
 * View2.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCodeResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCountryResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiGetBankNameResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserInfoResponse;

import java.util.List;

public interface BankCardContract {
    interface View2 extends BaseView {
        void hideLoading();

        void showContracts(List<ApiContractResponse> contractInfo);

        void showBankName(ApiGetBankNameResponse bankNameInfo);

        void showCountries(List<ApiCountryResponse> countryList);

        void showBankCodes(List<ApiBankCodeResponse> bankCodes);

        void showUserInfo(ApiUserInfoResponse userInfo);

        /**
         * Receives the request type rather than a response, so the view gets back the same object
         * that binding takes.
         */
        void showBindResult(ApiBindBankCardRequest apiBindBankCardRequest);

        void showError(String message);

        void onBindSuccess();

        void onBindFailure();
    }

    /**
     * BasePresenter2<View2> ties this presenter to this contract's View2 rather than to the other
     * contracts' views.
     */
    interface Presenter extends BasePresenter2<View2> {
        void loadBankList();

        void bindBankCard(ApiBindBankCardRequest request);

        void loadContract(ApiContractRequest request);

        /**
         * Takes the raw card number as a String; the looked-up name is shown through showBankName.
         */
        void loadBankName(String cardNo);

        void loadBankCode(int flag);

        /**
         * Takes the same request type as bindBankCard, so one request object can be used for both
         * calls.
         */
        void verifyBankCard(ApiBindBankCardRequest request);

        void loadUserInfo();
    }
}
