package cn.prilafen.android.trip.activity.origin.home;

import android.content.Intent;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.trip.activity.origin.home.bean.HotCity;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.common.FirstOrderCoupons;
import cn.prilafen.android.trip.model.common.HomeNoticeBean;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出行首页：首页配置（banner、tab、功能按钮）、公告、首单优惠券、特价机票、热门目的地与会员状态
 */
public class TrafficHomePresenter extends BasePresenter<TrafficHomeView> {

    private String mBannerCache;

    public TrafficHomePresenter(TrafficHomeView view) {
        super(view);
    }

    /**
     * 打开首页的参数 {"type":"train"} 显示火车票，{"type":"flight"} 显示机票；没有时显示上次的 tab
     */
    public void handleIntent(Intent intent) {
        String type = null;
        String parameters = intent == null ? null : intent.getStringExtra(ParamKeys.PARAMETERS);
        if (!TextUtils.isEmpty(parameters)) {
            try {
                type = new JSONObject(parameters).optString("type");
            } catch (JSONException e) {
                type = null;
            }
        }
        if (TextUtils.isEmpty(type)) {
            type = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME)
                    .getString(FlightConstants.TRIP_TAB, FlightConstants.HOME_TAB_FLIGHT);
        }
        mView.changeTab(type);
    }

    public void getBannerConfig() {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripBannerConfig, new Object(),
                new NetCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result, boolean fromCache) {
                        if (mView == null || result == null) {
                            return;
                        }
                        mBannerCache = result.toString();
                        mView.showBanners(mBannerCache);
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * @return 最近取到的首页配置，还没有时为 null
     */
    public String getBannerCache() {
        return mBannerCache;
    }

    public void getNotice() {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripHomeNotice, new Object(),
                new NetCallback<HomeNoticeBean>() {
                    @Override
                    public void onSuccess(HomeNoticeBean result, boolean fromCache) {
                        if (mView != null && result != null) {
                            mView.setNoticeUI(result);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    public void getFirstOrderCoupons() {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripFirstOrderCoupons, new Object(),
                new NetCallback<FirstOrderCoupons>() {
                    @Override
                    public void onSuccess(FirstOrderCoupons result, boolean fromCache) {
                        if (mView != null) {
                            mView.setFirstOrderCoupons(result == null ? null : result.getCouponList());
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (mView != null) {
                            mView.setFirstOrderCoupons(null);
                        }
                    }
                });
    }

    /**
     * 特价机票
     *
     * @param cityCode 出发城市，空为不限
     */
    public void getFlashSealFlight(String cityCode) {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripFlashSaleFlight, departCity(cityCode),
                new NetCallback<List<HotCity>>() {
                    @Override
                    public void onSuccess(List<HotCity> result, boolean fromCache) {
                        if (mView != null && result != null) {
                            mView.setLowPriceFlight(result);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * 从出发城市出发的热门目的地
     */
    public void getCurrentHotFlight(String cityCode) {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripHotFlight, departCity(cityCode),
                new NetCallback<List<HotCity>>() {
                    @Override
                    public void onSuccess(List<HotCity> result, boolean fromCache) {
                        if (mView != null) {
                            mView.setCurrentHotFlight(result);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    private static Map<String, String> departCity(String cityCode) {
        Map<String, String> params = new HashMap<>();
        params.put("depCity", cityCode);
        return params;
    }

    /**
     * 会员状态：取到后缓存（订单详情读取），再交给首页决定是否弹开通会员
     */
    public void getMemberStatus() {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.memberStatus, new Object(),
                new NetCallback<MemberStatus>() {
                    @Override
                    public void onSuccess(MemberStatus result, boolean fromCache) {
                        PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME)
                                .putString(FlightConstants.KEY_SP_MEMBER_STATUS, JsonUtils.toJson(result));
                        if (mView != null) {
                            mView.memberStatusCallback(result);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (mView != null) {
                            mView.memberStatusCallback(null);
                        }
                    }
                });
    }
}
