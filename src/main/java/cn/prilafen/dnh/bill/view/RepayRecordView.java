package cn.prilafen.dnh.bill.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.RepayRecordExtOutput;

/**
 * 还款记录；offset 0 为刷新
 */
public interface RepayRecordView {

    FragmentActivity getActivity();

    void showContent(int offset);

    void finishRefresh(int offset);

    void showEmptyView();

    void disableLoadMore();

    void showRecords(RepayRecordExtOutput result, int offset);

    void showError(ApiError error, int offset);
}
