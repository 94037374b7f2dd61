package cn.prilafen.android.trip.repo;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员引导 banner 的文案与下一步地址（开通会员、去认证等）：按业务取到后保存，并以 RepoEvent 通知页面
 */
public class UserVipBannerStepUrlRepo {

    private static BannerStep sBannerStep;

    public static void getBannerStepUrl(FragmentActivity activity, String bizType) {
        Map<String, String> params = new HashMap<>();
        params.put("bizType", bizType);
        RequestHelper.requestWithCacheFlag(activity, ServiceApiConfig.userVipBannerStep, params, new NetCallback<BannerStep>() {
            @Override
            public void onSuccess(BannerStep result, boolean fromCache) {
                sBannerStep = result;
                EventBus.getDefault().post(new RepoEvent(null));
            }

            @Override
            public void onError(NetError error) {
                EventBus.getDefault().post(new RepoEvent(error));
            }
        });
    }

    /**
     * @return 引导文案，没有时为 null
     */
    public static String getBannerDesc() {
        return sBannerStep == null ? null : sBannerStep.desc;
    }

    public static String getButtonDesc() {
        return sBannerStep == null ? null : sBannerStep.btnDesc;
    }

    public static String getStepUrl() {
        return sBannerStep == null ? null : sBannerStep.stepUrl;
    }

    public static class BannerStep {
        public String desc;
        public String btnDesc;
        public String stepUrl;
    }
}
