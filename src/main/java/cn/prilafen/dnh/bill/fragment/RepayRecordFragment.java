/*
 * Repay record screen, the twin of the loan record screen. It requests the repay record list
 * endpoint in pages of ten and passes the growing list of RepayRecordInfo to the base class. The
 * base class shows the rows in repay mode because the first item is a repay record.
 */
package cn.prilafen.dnh.bill.fragment;

import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.response.BillRecordInput;
import cn.prilafen.dnh.model.response.RepayRecordInfo;
import cn.prilafen.dnh.model.response.RepayRecordOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款记录页面
 */

public class RepayRecordFragment extends BillRecordFragment {
    private List<RepayRecordInfo> records;

    public static RepayRecordFragment newInstance() {
        return new RepayRecordFragment();
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.dnh_icon_no_bill;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.record_empty;
    }

    @Override
    protected void loadData() {
        BillRecordInput input = new BillRecordInput();
        // Offset counts rows, not pages: pageIndex 3 with limit 10 starts from row 30.
        input.offset = pageIndex * 10;
        input.limit = 10;
        NetClient.request(activity, ApiPaths.REPAY_RECORD_LIST, input, new RequestCallback<RepayRecordOutput>() {
            @Override
            public void onSuccess(RepayRecordOutput response, boolean isHitCache) {
                finishRefresh();
                if(response != null && response.count != 0 && response.rows != null) {
                    if(records == null) {
                        records = new ArrayList<>();
                    }
                    if (pageIndex == 0) {
                        // A refresh drops earlier pages by taking the new rows as the whole list,
                        // while load-more appends to it.
                        records = response.rows;
                    } else {
                        records.addAll(response.rows);
                    }
                    // Example with count 12: page 0 gives 10 < 12, so load more stays on; page 1
                    // gives 20 >= 12, so it turns off.
                    if ((pageIndex + 1) * 10 >= response.count) {
                        setLoadMoreEnabled(false);
                    } else {
                        setLoadMoreEnabled(true);
                    }
                    updateRecords(records);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(ApiError e) {
                // A failed request stops the active spinner and shows the empty layout, whatever
                // rows were already on screen.
                finishRefresh();
                showEmpty();
            }
        });
    }
}
