package cn.prilafen.dnh.ui.view;

import android.support.v4.app.FragmentActivity;

import java.util.List;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.CouponPlanOutput;
import cn.prilafen.dnh.model.response.LoanPlanOutput;
import cn.prilafen.dnh.model.response.NoticeQueryItem;
import cn.prilafen.dnh.model.response.OrderDnhLoanStatusOutput;
import cn.prilafen.dnh.model.response.OrderDnhSubmitOutput;
import cn.prilafen.dnh.model.response.PremiumOutput;
import cn.prilafen.dnh.model.response.QueryDefaultCardOutput;

/**
 * 借款申请页的还款方案、银行卡、优惠券、提交与公告部分
 */
public interface RepayView {

    void onDefaultCardLoaded(QueryDefaultCardOutput data);

    void onDefaultCardCleared();

    void onLoanPlansLoaded(LoanPlanOutput data);

    void onRepayInfoError(ApiError error);

    void onCouponPlanLoaded(CouponPlanOutput data);

    void onCouponPlanError(ApiError error);

    void onSubmitResult(OrderDnhSubmitOutput data);

    void onSubmitError(ApiError error);

    void onLoanStatusLoaded(OrderDnhLoanStatusOutput data);

    void onLoanStatusError(ApiError error);

    void setSubmitEnabled(boolean enabled);

    /**
     * 确认后再次提交（跳过会员弹窗）
     */
    void retrySubmit();

    void onPremiumLoaded(PremiumOutput data);

    void onPremiumError(ApiError error);

    void onNoticesLoaded(List<NoticeQueryItem> data, String type);

    void onNoticeError(String apiErrorCode);

    FragmentActivity getDialogHostActivity();
}
