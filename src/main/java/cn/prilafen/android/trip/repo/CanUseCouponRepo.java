package cn.prilafen.android.trip.repo;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.request.QueryCouponsReqParam;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户在某业务下可用的优惠券张数：取到后保存，并以 RepoEvent 通知页面
 */
public class CanUseCouponRepo {

    /**
     * 优惠券业务：机票
     */
    public static final int COUPON_FLIGHT = 1;

    private static int sCanUseCount;

    public static void queryCanUseCoupon(FragmentActivity activity, int categoryCode) {
        QueryCouponsReqParam param = new QueryCouponsReqParam();
        param.setAmount(0);
        param.setCategoryCodes(categoryCode);
        RequestHelper.requestWithCacheFlag(activity, ServiceApiConfig.queryCouponCanUse, param, new NetCallback<GetCouponsResponse>() {
            @Override
            public void onSuccess(GetCouponsResponse result, boolean fromCache) {
                int count = 0;
                if (result != null && result.getRpInfos() != null) {
                    for (Coupons coupons : result.getRpInfos()) {
                        if (coupons.getTicketStatus() == 1) {
                            count++;
                        }
                    }
                }
                sCanUseCount = count;
                EventBus.getDefault().post(new RepoEvent(null));
            }

            @Override
            public void onError(NetError error) {
                EventBus.getDefault().post(new RepoEvent(error));
            }
        });
    }

    public static int getCanUseCount() {
        return sCanUseCount;
    }
}
