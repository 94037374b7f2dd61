package cn.prilafen.cloan.presenter;

import android.content.Context;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.model.request.BillRecordInput;
import cn.prilafen.cloan.model.response.BillRecordOutput;
import cn.prilafen.cloan.ui.view.BillRecordView;

/**
 * 借款记录的分页加载
 */
public class BillRecordPresenter {

    private final Context context;
    private final BillRecordView view;

    public BillRecordPresenter(Context context, BillRecordView view) {
        this.context = context;
        this.view = view;
    }

    public void loadRecords(BillRecordInput input) {
        ApiClient.request(context, ApiPaths.BILL_RECORD, input, new ApiCallback<BillRecordOutput>() {
            @Override
            public void onSuccess(BillRecordOutput output, boolean fromCache) {
                view.finishLoading();
                view.showRecords(output);
            }

            @Override
            public void onError(ApiError error) {
                view.finishLoading();
                view.showRecords(null);
            }
        });
    }
}
