package cn.prilafen.tqh.ui.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.tqh.model.response.LoanRecordOutput;

/**
 * 用款记录列表：LoanRecordPresenter 按页把结果交给它
 */
public interface LoanRecordView {

    FragmentActivity getHostActivity();

    void showProgress(int currentPage);

    void hideProgress(int currentPage);

    void showNoDataView();

    void showNoMoreDataView(int currentPage);

    void showData(LoanRecordOutput loanRecordOutput, int currentPage);

    void showExceptionView(NetError error, int currentPage);
}
