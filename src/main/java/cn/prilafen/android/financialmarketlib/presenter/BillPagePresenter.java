/*
 * Fetches a bill-page summary through LoanApiClient.getUnreadSum and passes it to the view,
 * without showing a progress indicator at any point.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.contract.BillPageContract;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.response.BfBillPageResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

public class BillPagePresenter extends BasePresenter<BillPageContract.View2> implements BillPageContract.Presenter {

    public BillPagePresenter(BillPageContract.View2 viewImpl) {
        super(viewImpl);
    }

    @Override
    public void loadBillPage() {
        LoanApiClient.getUnreadSum(new ApiCallback2<BfBillPageResponse>() {
            @Override
            public void onSuccess(BfBillPageResponse bfBillPageResponse) {
                // A null summary is ignored. When a view is attached, a failure shows its error
                // text through showMessage.
                if (getView() != null && bfBillPageResponse != null) {
                    getView().showBillPage(bfBillPageResponse);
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
}
