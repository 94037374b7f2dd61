/*
 * Pairs a base-info view with its presenter. The presenter loads and signs contracts and saves the
 * user's basic info, and the view shows a base-info response and a contract list.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiUserBaseInfoSaveRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserBaseInfoResponse;

import java.util.List;

public interface BaseInfoContract {
    interface View2 extends BaseView {
        void showBaseInfo(ApiUserBaseInfoResponse apiUserBaseInfoResponse);

        void showContracts(List<ApiContractResponse> allContract);
    }

    interface Presenter extends BasePresenter2<View2> {
        void loadContracts();

        void signContract(ApiContractRequest request);

        /**
         * View2 here has no callback for the outcome of a save; it only has showBaseInfo and
         * showContracts.
         */
        void saveBaseInfo(ApiUserBaseInfoSaveRequest request);
    }
}
