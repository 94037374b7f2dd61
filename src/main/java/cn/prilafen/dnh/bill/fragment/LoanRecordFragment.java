/*
 * Loan record screen: it requests the loan record list endpoint in pages of ten and hands the
 * accumulated list to the shared base class, which renders it. The page size works with the base
 * class's pageIndex and refresh callbacks.
 */
package cn.prilafen.dnh.bill.fragment;

import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.response.BillRecordInput;
import cn.prilafen.dnh.model.response.LoanRecordInfo;
import cn.prilafen.dnh.model.response.LoanRecordOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期记录页面
 */

public class LoanRecordFragment extends BillRecordFragment {
    private List<LoanRecordInfo> records;

    public static LoanRecordFragment newInstance() {
        return new LoanRecordFragment();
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
        // offset = pageIndex * 10; for example, page 2 asks for records 20 to 29.
        input.offset = pageIndex * 10;
        input.limit = 10;
        NetClient.request(activity, ApiPaths.LOAN_RECORD_LIST, input, new RequestCallback<LoanRecordOutput>() {
            @Override
            public void onSuccess(LoanRecordOutput response, boolean isHitCache) {
                finishRefresh();
                // A zero count or missing rows on any page, a load-more page included, switches
                // the screen to the empty layout.
                if(response != null && response.count != 0 && response.rows != null) {
                    if (records == null) {
                        records = new ArrayList<>();
                    }
                    if (pageIndex == 0) {
                        // Page 0 replaces the list with the response rows, and later pages append
                        // to it.
                        records = response.rows;
                    } else {
                        records.addAll(response.rows);
                    }
                    // Load more stays on only while rows remain. With count 25, page 1 gives
                    // (1+1)*10 = 20 < 25 and keeps it on, while page 2 gives 30 >= 25 and turns it
                    // off.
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
                // The spinner is stopped before any view change, so it ends on failure as well as
                // on success.
                finishRefresh();
                showEmpty();
            }
        });
    }
}
