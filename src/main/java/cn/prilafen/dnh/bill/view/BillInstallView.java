package cn.prilafen.dnh.bill.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.EarliesLateMonthOutput;
import cn.prilafen.dnh.model.response.LoanDetailOutput;
import cn.prilafen.dnh.model.response.StageDetailOutput;

/**
 * 分期详情 / 借款详情
 */
public interface BillInstallView {

    /**
     * 请求开始
     */
    void onRetry();

    /**
     * 请求结束
     */
    void onRefresh();

    FragmentActivity getHostActivity();

    void showStageDetail(StageDetailOutput result);

    void onStageDetailError(ApiError error);

    void showLoanDetail(LoanDetailOutput result);

    void onLoanDetailError(ApiError error);

    void handleEarliestLateMonth(EarliesLateMonthOutput result);

    void onEarliestLateMonthError(ApiError error);

    void setPayButtonEnabled(boolean enabled);
}
