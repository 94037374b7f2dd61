package cn.prilafen.dnh.bill.presenter;

import java.util.List;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.bill.view.LoanRecordView;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.request.LoanRecordInput;
import cn.prilafen.dnh.model.response.LoanRecord;

/**
 * 按状态分页查询借款记录（按月分组），每页 20 条
 */
public class LoanRecordPresenter {
    private final LoanRecordView view;

    public LoanRecordPresenter(LoanRecordView view) {
        this.view = view;
    }

    public void queryLoanRecords(int status, final int offset) {
        LoanRecordInput input = new LoanRecordInput();
        input.status = status;
        input.offset = offset;
        input.limit = 20;
        view.showContent(offset);
        ApiClient.request(view.getHostActivity(), ApiPaths.LOAN_RECORD_EXT, input, new ApiCallback<List<LoanRecord>>() {
            @Override
            public void onSuccess(List<LoanRecord> result, boolean fromCache) {
                view.finishLoading(offset);
                if (result == null || result.isEmpty()) {
                    if (offset == 0) {
                        view.showEmpty();
                    } else {
                        view.disableLoadMore();
                    }
                    return;
                }
                view.showRecords(result, offset);
                if (result.size() < 20) {
                    view.disableLoadMore();
                }
            }

            @Override
            public void onError(ApiError error) {
                view.finishLoading(offset);
                view.showError(error, offset);
            }
        });
    }
}
