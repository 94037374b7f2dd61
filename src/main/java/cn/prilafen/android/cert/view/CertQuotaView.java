package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cert.model.PositionOutput;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * 额度结果页，供 CertPresenter 使用
 */
public interface CertQuotaView {

    FragmentActivity getViewContext();

    void showLoading();

    void hideLoading();

    /**
     * 额度审批中：开始轮询
     */
    void showInitialState();

    void showQuotaActivated(String quota, String addQuota);

    /**
     * 审核中，需等待
     */
    void showAuditing();

    void showDefaultState();

    void showPositions(PositionOutput.DataBean.SubsBean sub1, PositionOutput.DataBean.SubsBean sub2);

    void showPosition(PositionOutput.DataBean.SubsBean sub);

    void showLoanButton(LibTransformDetail transformDetail);
}
