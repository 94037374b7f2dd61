package cn.prilafen.dnh.ui.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.QueryQuotaOutput;

/**
 * 借款申请页的额度部分
 */
public interface QuotaView {

    void showLoading();

    void hideLoading();

    void onQuotaLoaded(QueryQuotaOutput data);

    void onRequestError(ApiError error);

    FragmentActivity getHostActivity();
}
