package cn.prilafen.dnh.bill.view;

import android.support.v4.app.FragmentActivity;

import java.util.List;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.LoanRecord;

/**
 * 借款记录列表；key 为本次请求的偏移，0 为刷新
 */
public interface LoanRecordView {

    FragmentActivity getHostActivity();

    void showContent(int requestOffset);

    void finishLoading(int key);

    void showEmpty();

    void disableLoadMore();

    void showRecords(List<LoanRecord> records, int key);

    void showError(ApiError error, int key);
}
