/*
 * Loads the two record lists for the loan-record screen. clear fetches the loan records with no
 * request body, and setRange fetches repayment records with two paging values. getCount returns
 * the "dataType" intent extra, or -1 when it is absent. Both requests follow one pattern: show
 * loading, send, then pass a non-null list to showList or show a toast and error page for null.
 * Loading is hidden after either outcome, and network errors go to showError.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.SelectionContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bld.BldLoanRecordListResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.List;

public class BldRecordPresenter extends BasePresenter<SelectionContract.View2> implements SelectionContract.Presenter {
    public BldRecordPresenter(SelectionContract.View2 view) {
        super(view);
    }

    @Override
    public int getCount() {
        // Reads the intent on every call without caching.
        return getView().getActivityIntent().getIntExtra("dataType", -1);
    }

    @Override
    public void clear() {
        //获取借款记录
        showLoading2("");
        // Loan records need no request parameters, so null is sent as the body.
        RequestSender.send(getView().getActivity(), BillApi.bldLoanList, null, new NetCallback<List<BldLoanRecordListResponseBean>>() {
            @Override
            public void onSuccess(List<BldLoanRecordListResponseBean> beanList, boolean resultOk) {
                // An empty list is still shown; only null counts as a data error.
                if (beanList == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    getView().showList(beanList);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    @Override
    public void setRange(int count, int dataLength) {
        //获取还款记录
        showLoading2("");
        // count and dataLength go into the paged request bean in that order.
        RequestSender.send(getView().getActivity(), BillApi.bldRepayList, new CommonPagedListRequestBean(count,dataLength), new NetCallback<List<BldRepayRecordListResponseBean>>() {
            @Override
            public void onSuccess(List<BldRepayRecordListResponseBean> beanList, boolean resultOk) {
                // As with loan records, only a null list leads to the error page.
                if (beanList == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    getView().showList(beanList);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }
}
