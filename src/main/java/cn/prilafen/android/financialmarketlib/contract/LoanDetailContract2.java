/*
 * Loan-detail contract, the largest here. The presenter loads and refreshes detail, calculates
 * costs through calculateCost and calculateReloanCost, and loads contracts. It also applies for
 * orders, certifies items, queries explanations, saves certify info and cancels loans. View2 has a
 * callback for each kind of result, plus an action-tagged error, loading and an indexed status.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderApplyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailRefreshResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiReloanCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.YdOnlySaidResponse;

import java.util.List;

public interface LoanDetailContract2 {
    interface View2 extends BaseView {
        /**
         * The int action travels with the message, so one callback can report failures from
         * different presenter requests.
         */
        void showError(int action, String msg);

        void showCostCount(ApiCostCountResponse apiApplyCostCountResponse);

        void showRefreshedDetail(ApiLoanDetailRefreshResponse refreshedDetail);

        void showExplanation(ApiLoanExplanationResponse explanation);

        void showReloanCost(ApiReloanCostCountResponse reloanCostResponse);

        void showYdOnlySaid(YdOnlySaidResponse ydOnlySaidResponse);

        /**
         * showDetail gets a url and a title as two Strings, and showPayResult gets status, order
         * number and message as three Strings; in both, the argument order is the only thing that
         * tells them apart.
         */
        void showDetail(String url, String title);

        void showPayResult(String status, String orderNo, String message);

        void showContracts(List<ApiContractResponse> contractInfo);

        void showLoading();

        void showStatus(int index);
    }

    interface Presenter extends BasePresenter2<View2> {

        void loadLoanDetail(int orderType);

        /**
         * All four arguments are int, so swapping them compiles silently; the result goes to
         * showCostCount.
         */
        void calculateCost(int productId, int paidAmount, int periods, int repayMode);

        void refreshLoanDetail(int uid, boolean online, boolean flight);

        void loadContract(ApiContractRequest request);

        void applyOrder(ApiOrderApplyRequest request);

        /**
         * Takes the nested CertifyItem type of ApiLoanDetailResponse, so callers need that
         * response's item objects.
         */
        void certify(ApiLoanDetailResponse.CertifyItem item, int productId);

        void queryLoanExplanation(String productType, String loanNo);

        void saveCertifyInfo(String order, String prodId, String gradeCode, String logicalChannel);

        /**
         * The order number is an int here, while queryLoanExplanation takes loanNo as a String.
         */
        void cancelLoan(int orderNo);

        /**
         * Mirrors calculateCost with four ints; its result goes to showReloanCost instead of
         * showCostCount.
         */
        void calculateReloanCost(int orderNo, int applyAmount, int terms, int leaseBackMode);
    }
}
