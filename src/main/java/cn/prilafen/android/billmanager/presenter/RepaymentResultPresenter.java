/*
 * Shows the outcome of a repayment order and lets the user claim a coupon tied to it.
 * requestCoupon reads "order_id" from the intent, fetches the order and shows it. While the
 * order's status is 3, it polls again about once a second, for up to five retries, and keeps the
 * last loaded order in orderInfo. receiveCoupon sends that order's id, userCouponId and billId to
 * BillRepayApi.getCoupon, so requestCoupon must have succeeded before it is called.
 */
package cn.prilafen.android.billmanager.presenter;

import android.os.Handler;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.CouponContracts;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.creditrepay.GetCouponResponse;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderInfo;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class RepaymentResultPresenter extends BasePresenter<CouponContracts.CouponView> implements CouponContracts.CouponPresenter {

    /**
     * Read from the intent again on each requestCoupon call, defaulting to 0 when the extra is
     * missing.
     */
    private long orderId;
    private RepaymentOrderInfo orderInfo;
    /**
     * Counts polling retries over the whole life of the presenter. It is never reset, so at most
     * five re-requests happen, even across repeated requestCoupon calls.
     */
    private int retryCount;

    public RepaymentResultPresenter(CouponContracts.CouponView view) {
        super(view);
    }

    @Override
    public void requestCoupon() {
        showLoading2("");
        orderId = getView().getActivityIntent().getLongExtra("order_id", 0L);
        BillRepayApi.getRepaymentOrderInfo(getView().getActivity(), orderId, new NetCallback<RepaymentOrderInfo>() {
            @Override
            public void onSuccess(RepaymentOrderInfo data, boolean isFromCache) {
                onOrderInfoLoaded(data, isFromCache);
            }

            public void onOrderInfoLoaded(RepaymentOrderInfo responseBean, boolean isFromCache) {
                if (getView() == null) {
                    return;
                }
                if (responseBean == null) {
                    hideLoading3();
                    getView().showErrorPage(0);
                    return;
                }
                // Example: if every reply has status 3, retryCount climbs from 1 to 5 with a
                // request roughly each second. The sixth reply then hides the loading indicator
                // whatever its status.
                if (responseBean.status == 3 && retryCount < 5) {     // 查询几次状态信息，重连
                    retryCount++;
                    // new Handler() binds to the calling thread's Looper, so this callback must
                    // run on a Looper thread. The view check skips the retry once the screen is
                    // gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                requestCoupon();
                            }
                        }
                    }, 1000);
                } else {
                    hideLoading3();
                }
                if (getView() != null) {
                    // Shown on every reply, including those that trigger another poll, so the view
                    // also receives intermediate statuses.
                    getView().showOrder(responseBean);
                }
                orderInfo = responseBean;
            }

            @Override
            public void onError(NetError error) {
                hideLoading3();
                getView().showErrorPage(0);
            }
        });
    }

    @Override
    public void receiveCoupon() {
        getView().showLoading("");
        // orderInfo must be non-null at this point. orderId is the value requestCoupon last read
        // from the intent.
        BillRepayApi.getCoupon(getView().getActivity(), orderId, orderInfo.userCouponId, orderInfo.billId,
                new NetCallback<GetCouponResponse>() {
                    @Override
                    public void onSuccess(GetCouponResponse data, boolean isFromCache) {
                        onCouponReceived(data, isFromCache);
                    }

                    public void onCouponReceived(GetCouponResponse responseBean, boolean isFromCache) {
                        // Loading is hidden on both paths. An error shows nothing else.
                        getView().hideLoading();
                        if (responseBean != null) {
                            getView().showCoupon(responseBean);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        getView().hideLoading();
                    }
                });
    }
}
