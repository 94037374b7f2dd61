/*
 * Contract for an already bound card. The presenter binds and unbinds with the same request type
 * and requests an SMS code. The view shows and hides loading, shows a bank list and the bind
 * request it sent, and gets a success callback.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindOldBankCardRequest;

public interface OldBankCardContract {
    interface View2 extends BaseView {
        void showLoading();

        void hideLoading();

        void showBankList(ApiBankListResponse apiBankListResponse);

        void showBindResult(ApiBindOldBankCardRequest request);

        void onBindSuccess();
    }

    interface Presenter extends BasePresenter2<View2> {
        void bindOldCard(ApiBindOldBankCardRequest request);

        void unbindOldCard(ApiBindOldBankCardRequest request);

        /**
         * Takes an int type, a String loanNo and an int orderType; View2 has no callback specific
         * to this request.
         */
        void requestSmsCode(int type, String loanNo, int orderType);

    }

}
