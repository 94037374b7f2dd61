/*
 * Repayment contract. The presenter loads detail, contracts, extension info and repay records, and
 * it confirms repayment and confirms or cancels an extension. View2 receives the detail,
 * extension, contracts and repay result, and shows progress and loading state.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayConfirmRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ConfirmExtensionRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayExtensionResponse;

import java.util.List;

public interface RepayContract {
    interface View2 extends BaseView {

        void showRepayProgress();

        /**
         * Receives the confirm request type rather than a response, the same object confirmRepay
         * takes.
         */
        void showRepayResult(ApiRepayConfirmRequest apiRepayConfirmRequest);

        void showRepayDetail(ApiRepayDetailResponse apiRepayDetailResponse);

        void showExtension(ApiRepayExtensionResponse apiRepayExtensionResponse);

        void showContracts(List<ApiContractResponse> contractInfo);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends BasePresenter2<View2> {
        void loadRepayDetail(int index);

        void loadContract(ApiContractRequest request);

        void confirmRepay(ApiRepayConfirmRequest request);

        /**
         * The caller passes its own BaseFullScreenDialog on each call, so the dialog is created
         * and kept outside the presenter.
         */
        void confirmRepayWithDialog(ApiRepayConfirmRequest request, BaseFullScreenDialog mLoadingDialog);

        /**
         * confirmExtension and cancelExtension take the same ConfirmExtensionRequest type.
         */
        void confirmExtension(ConfirmExtensionRequest request);

        /**
         * Takes a String orderNo, an int qsfs and a String yhyssrq, in that order.
         */
        void loadRepayExtension(String orderNo, int qsfs, String yhyssrq);

        /**
         * The page number and two flags are passed on each call; this View2 has no records
         * callback, while RepayRecordContract.View2 has one.
         */
        void loadRepayRecords(String orderSn, int page, boolean initial, boolean progress);

        void cancelExtension(ConfirmExtensionRequest request);
    }
}
