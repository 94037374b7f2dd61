package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.bill.view.RepayRecordView;
import cn.prilafen.dnh.model.response.RepayRecordExtOutput;

/**
 * 还款记录分页：每页 20 条，页面发起请求，结果经 callback 回到 view
 */
public class RepayRecordPresenter {
    public final RepayRecordView view;

    public RepayRecordPresenter(RepayRecordView view) {
        this.view = view;
    }

    public ApiCallback<RepayRecordExtOutput> callback(final int offset) {
        return new ApiCallback<RepayRecordExtOutput>() {
            @Override
            public void onSuccess(RepayRecordExtOutput result, boolean fromCache) {
                view.finishRefresh(offset);
                if (result == null || result.rows == null || result.rows.isEmpty()) {
                    if (offset == 0) {
                        view.showEmptyView();
                    } else {
                        view.disableLoadMore();
                    }
                    return;
                }
                view.showRecords(result, offset);
                if (result.rows.size() < 20) {
                    view.disableLoadMore();
                }
            }

            @Override
            public void onError(ApiError error) {
                view.finishRefresh(offset);
                view.showError(error, offset);
            }
        };
    }
}
