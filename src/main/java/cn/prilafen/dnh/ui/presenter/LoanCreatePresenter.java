package cn.prilafen.dnh.ui.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.request.CouponPlanInput;
import cn.prilafen.dnh.model.request.QueryDefaultCardInput;
import cn.prilafen.dnh.model.request.QueryRepayFeeInput;
import cn.prilafen.dnh.model.request.QueryStatusInput;
import cn.prilafen.dnh.model.request.RepayOrderInput;
import cn.prilafen.dnh.model.response.CouponPlanOutput;
import cn.prilafen.dnh.model.response.LoanPlanOutput;
import cn.prilafen.dnh.model.response.OrderDnhLoanStatusOutput;
import cn.prilafen.dnh.model.response.OrderDnhSubmitOutput;
import cn.prilafen.dnh.model.response.PremiumOutput;
import cn.prilafen.dnh.model.response.QueryDefaultCardOutput;
import cn.prilafen.dnh.model.response.QueryQuotaOutput;
import cn.prilafen.dnh.ui.view.QuotaView;
import cn.prilafen.dnh.ui.view.RepayView;

/**
 * 借款申请：额度、还款方案、默认卡、优惠券方案、会员、提交与借款状态
 */
public class LoanCreatePresenter {
    private final QuotaView quotaView;
    private final RepayView repayView;

    public <V extends QuotaView & RepayView> LoanCreatePresenter(V view) {
        this.quotaView = view;
        this.repayView = view;
    }

    public void queryQuota() {
        quotaView.showLoading();
        NetClient.request(quotaView.getHostActivity(), ApiPaths.QUERY_QUOTA, new Object(),
                new NetCallback<QueryQuotaOutput>() {
                    @Override
                    public void onSuccess(QueryQuotaOutput result, boolean fromCache) {
                        quotaView.onQuotaLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        quotaView.hideLoading();
                        quotaView.onRequestError(error);
                    }
                });
    }

    public void queryRepayInfo(QueryRepayFeeInput input, boolean showLoading) {
        if (showLoading) {
            quotaView.showLoading();
        }
        NetClient.request(quotaView.getHostActivity(), ApiPaths.QUERY_REPAY_FEE, input,
                new NetCallback<LoanPlanOutput>() {
                    @Override
                    public void onSuccess(LoanPlanOutput result, boolean fromCache) {
                        repayView.onLoanPlansLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        quotaView.hideLoading();
                        repayView.onRepayInfoError(error);
                    }
                });
    }

    public void queryDefaultCard(QueryDefaultCardInput input) {
        NetClient.request(quotaView.getHostActivity(), ApiPaths.QUERY_DEFAULT_CARD, input,
                new NetCallback<QueryDefaultCardOutput>() {
                    @Override
                    public void onSuccess(QueryDefaultCardOutput result, boolean fromCache) {
                        repayView.onDefaultCardLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        repayView.onDefaultCardCleared();
                    }
                });
    }

    public void queryCouponPlan(CouponPlanInput input) {
        NetClient.request(quotaView.getHostActivity(), ApiPaths.QUERY_COUPON_PLAN, input,
                new NetCallback<CouponPlanOutput>() {
                    @Override
                    public void onSuccess(CouponPlanOutput result, boolean fromCache) {
                        repayView.onCouponPlanLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        repayView.onCouponPlanError(error);
                    }
                });
    }

    public void queryPremium() {
        quotaView.showLoading();
        NetClient.request(quotaView.getHostActivity(), ApiPaths.QUERY_PREMIUM, new Object(),
                new NetCallback<PremiumOutput>() {
                    @Override
                    public void onSuccess(PremiumOutput result, boolean fromCache) {
                        quotaView.hideLoading();
                        repayView.onPremiumLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        quotaView.hideLoading();
                        repayView.onPremiumError(error);
                    }
                });
    }

    public void submitLoan(RepayOrderInput input) {
        repayView.setSubmitEnabled(false);
        quotaView.showLoading();
        NetClient.request(quotaView.getHostActivity(), ApiPaths.SUBMIT_LOAN_ORDER, input,
                new NetCallback<OrderDnhSubmitOutput>() {
                    @Override
                    public void onSuccess(OrderDnhSubmitOutput result, boolean fromCache) {
                        repayView.onSubmitResult(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        quotaView.hideLoading();
                        repayView.onSubmitError(error);
                    }
                });
    }

    public void queryLoanStatus(QueryStatusInput input) {
        NetClient.request(quotaView.getHostActivity(), ApiPaths.QUERY_LOAN_STATUS, input,
                new NetCallback<OrderDnhLoanStatusOutput>() {
                    @Override
                    public void onSuccess(OrderDnhLoanStatusOutput result, boolean fromCache) {
                        quotaView.hideLoading();
                        repayView.onLoanStatusLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        quotaView.hideLoading();
                        repayView.setSubmitEnabled(true);
                        repayView.onLoanStatusError(error);
                    }
                });
    }
}
