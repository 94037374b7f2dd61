package cn.prilafen.android.financialmarketlib.presenter;

import java.util.List;

import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.contract.RepayRecordContract;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.response.RepayRecordResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;

/**
 * 还款历史
 */
public class RepayHistoryPresenter extends BasePresenter<RepayRecordContract.View2> implements RepayRecordContract.Presenter {

    public RepayHistoryPresenter(RepayRecordContract.View2 view) {
        super(view);
    }

    @Override
    public void loadRepayRecords() {
        showProgress("");
        LoanApiClient.getRepayHistory(new ApiCallback2<List<RepayRecordResponse>>() {
            @Override
            public void onSuccess(List<RepayRecordResponse> records) {
                dismissProgress();
                if (getView() != null) {
                    getView().showRepayRecords(records);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }
}
