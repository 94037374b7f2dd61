package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.bill.view.RepayPlanView;
import cn.prilafen.dnh.model.response.RepayPlanOutput;

/**
 * 还款计划分页：每页 20 条，页面发起请求，结果经 callback 回到 view
 */
public class RepayPlanPresenter {
    public final RepayPlanView view;

    public RepayPlanPresenter(RepayPlanView view) {
        this.view = view;
    }

    public ApiCallback<RepayPlanOutput> callback(final int offset) {
        return new ApiCallback<RepayPlanOutput>() {
            @Override
            public void onSuccess(RepayPlanOutput result, boolean fromCache) {
                view.finishRefresh(offset);
                if (result == null || result.rows == null || result.rows.isEmpty()) {
                    if (offset == 0) {
                        view.showEmptyView();
                    } else {
                        view.disableLoadMore();
                    }
                    return;
                }
                view.showRepayPlan(result, offset);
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
