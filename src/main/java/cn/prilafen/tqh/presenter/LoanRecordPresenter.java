package cn.prilafen.tqh.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.model.request.LoanRecordInput;
import cn.prilafen.tqh.model.response.LoanRecordOutput;
import cn.prilafen.tqh.ui.view.LoanRecordView;

/**
 * 用款记录分页：每页 PAGE_SIZE 条，不足一页即到底
 */
public class LoanRecordPresenter {

    public static final int PAGE_SIZE = 10;

    private final LoanRecordView view;

    public LoanRecordPresenter(LoanRecordView view) {
        this.view = view;
    }

    public void loadPage(int status, final int page) {
        LoanRecordInput input = new LoanRecordInput();
        input.status = status;
        input.page = page;
        input.pageSize = PAGE_SIZE;
        view.showProgress(page);
        NetClient.request(view.getHostActivity(), ApiPath.LOAN_RECORD, input, new NetCallback<LoanRecordOutput>() {
            @Override
            public void onSuccess(LoanRecordOutput output, boolean fromCache) {
                view.hideProgress(page);
                boolean empty = output == null || output.list == null || output.list.isEmpty();
                if (empty && page == 1) {
                    view.showNoDataView();
                    return;
                }
                if (!empty) {
                    view.showData(output, page);
                }
                if (empty || output.list.size() < PAGE_SIZE) {
                    view.showNoMoreDataView(page);
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideProgress(page);
                view.showExceptionView(error, page);
            }
        });
    }
}
