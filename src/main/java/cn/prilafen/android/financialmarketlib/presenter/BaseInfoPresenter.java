/*
 * Drives a base-info screen through three network calls: it fetches the user's stored base info,
 * saves an edited copy and fetches contract documents. Each method shows a progress indicator
 * before its request, and both callbacks of each request dismiss it before they touch the view.
 * Results reach the view only when getView() is non-null; otherwise only the progress dismissal
 * happens.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.contract.BaseInfoContract;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiUserBaseInfoSaveRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserBaseInfoResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

import java.util.List;

public class BaseInfoPresenter extends BasePresenter<BaseInfoContract.View2> implements BaseInfoContract.Presenter {

    public BaseInfoPresenter(BaseInfoContract.View2 viewImpl) {
        super(viewImpl);
    }

    @Override
    public void loadContracts() {
        showProgress("");
        // Fetches the stored base info. A failure only dismisses the progress indicator and shows
        // no message, and a null response is dropped without notice.
        MarketApi.getUserBaseInfo(new ApiCallback2<ApiUserBaseInfoResponse>() {
            @Override
            public void onSuccess(ApiUserBaseInfoResponse apiUserBaseInfoResponse) {
                dismissProgress();
                if (getView() != null && apiUserBaseInfoResponse != null) {
                    getView().showBaseInfo(apiUserBaseInfoResponse);
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
            }
        });
    }

    @Override
    public void saveBaseInfo(ApiUserBaseInfoSaveRequest request) {
        showProgress("");
        MarketApi.saveUserBaseInfo(request, new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object apiUserBaseInfoResponse) {
                dismissProgress();
                if (getView() != null) {
                    // On success the fixed confirmation text is shown and then the page is closed.
                    // The server payload is ignored, and a failure shows the error text but leaves
                    // the page open.
                    getView().showMessage("保存成功");
                    getView().closePage();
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
    public void signContract(ApiContractRequest request) {
        // This loads contract documents rather than signing anything. The request is tagged with
        // page code 1 before the query, which changes the caller's object. A null or empty list
        // leaves the view unchanged.
        request.pageCode = 1;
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

}
