package cn.prilafen.dnh.bill.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.RepayPreviewOutput;

/**
 * 还款页
 */
public interface BillPayView {

    void showLoading();

    void hideLoading();

    void setConfirmEnabled(boolean enable);

    void showRepayPreview(RepayPreviewOutput result);

    void showError(ApiError error);

    FragmentActivity getActivity();
}
