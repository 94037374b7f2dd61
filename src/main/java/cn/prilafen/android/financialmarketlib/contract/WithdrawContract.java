/*
 * Withdrawal contract. The presenter loads withdraw info by page index, loads contracts and sends
 * calculation and submit requests. View2 shows the explanation, insurance, calculation result,
 * contracts and the submit request, and it has loading and start callbacks.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawCalcRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawSubmitRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiWithdrawCalcResponse;

import java.util.List;

public interface WithdrawContract {
    interface View2 extends BaseView {

        void showExplanation(ApiLoanExplanationResponse explanationResponse);

        /**
         * Takes the nested Insurance type of ApiLoanWithdrawResponse rather than the whole
         * response.
         */
        void showInsurance(ApiLoanWithdrawResponse.Insurance insurance);

        void showCalcResult(ApiWithdrawCalcResponse calcResponse);

        void showContracts(List<ApiContractResponse> contractInfo);

        void showLoading();

        /**
         * Receives the submit request type, the same one that submitWithdraw and confirmWithdraw
         * take.
         */
        void showSubmitResult(ApiWithdrawSubmitRequest apiWithdrawSubmitRequest);

        /**
         * Takes no arguments, so it carries no data about the withdrawal.
         */
        void onWithdrawStarted();

        void hideLoading();

    }

    interface Presenter extends BasePresenter2<View2> {
        void loadWithdrawInfo(int pageIndex);

        void loadContract(ApiContractRequest request);

        void calculateWithdraw(ApiWithdrawCalcRequest request);

        /**
         * submitWithdraw and confirmWithdraw share ApiWithdrawSubmitRequest, so one request object
         * can be used for both calls.
         */
        void submitWithdraw(ApiWithdrawSubmitRequest request);

        void confirmWithdraw(ApiWithdrawSubmitRequest request);
    }
}
