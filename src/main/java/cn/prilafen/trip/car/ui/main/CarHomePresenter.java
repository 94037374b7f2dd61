package cn.prilafen.trip.car.ui.main;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.trip.car.api.CarServiceApiConfig;
import cn.prilafen.trip.car.bean.CarAdBannerOutput;
import cn.prilafen.trip.car.bean.CarHomeConfig;
import cn.prilafen.trip.car.bean.CarMarketingOutput;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.utils.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 打车首页的数据：用户当前的订单（决定首页状态）、常用地址、活动图配置、营销发券、会员权益与状态、帮助活动入口
 */
public class CarHomePresenter extends BasePresenter<CarHomeView> {

    /**
     * 打车首页活动图标的广告位
     */
    public static final String BANNER_HOME_ACTIVITY = "Banner170070001100";

    public CarHomePresenter(CarHomeView view) {
        super(view);
    }

    /**
     * 查询用户的订单（外部传入订单号时查该订单），按订单状态设置首页；未登录时先显示首页并提示登录
     */
    public void getUserOrder(String orderId) {
        if (mView == null) {
            return;
        }
        if (!LoginFacade.isLogin()) {
            mView.setPageStatus(CarOrderStatus.INITIALIZE);
            mView.showLoginHintDialog();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("passengerLat", mView.getCurrentLocaion().getLatitude() + "");
        params.put("passengerLng", mView.getCurrentLocaion().getLongitude() + "");
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        mView.get().showProgressDialog();
        RequestHelper.request(mView.get(), CarServiceApiConfig.carOrderDetail, params, new NetCallback<CarOrderDetail>() {
            @Override
            public void onSuccess(CarOrderDetail detail, boolean fromCache) {
                if (mView == null) {
                    return;
                }
                mView.get().dismissProgressDialog();
                mView.setOrderDetail(detail);
                mView.setPageStatus(detail == null ? CarOrderStatus.INITIALIZE : CarOrderStatus.getByState(detail.getState()));
            }

            @Override
            public void onError(NetError error) {
                if (mView == null) {
                    return;
                }
                mView.get().dismissProgressDialog();
                mView.setOrderDetail(null);
                mView.setPageStatus(CarOrderStatus.INITIALIZE);
            }
        });
    }

    /**
     * 会员的常用地址，选址页列出
     */
    public void queryMemberAddress() {
        if (mView == null || !LoginFacade.isLogin()) {
            return;
        }
        RequestHelper.request(mView.get(), CarServiceApiConfig.queryMemberAddress, new HashMap<String, String>(), true,
                new NetCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement addresses, boolean fromCache) {
                        CarStore.setMemberAddress(addresses == null ? "" : addresses.toString());
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * 活动图配置：保存起来给各状态的活动入口用，并设置首页的活动图标
     */
    public void getBannerConfig() {
        if (mView == null) {
            return;
        }
        RequestHelper.request(mView.get(), CarServiceApiConfig.bannerConfig, new HashMap<String, String>(), true,
                new NetCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject config, boolean fromCache) {
                        String json = config == null ? "" : config.toString();
                        CarStore.setActivityImageConfig(json);
                        if (mView != null) {
                            mView.setActivityIcon(Utils.getBannerList(BANNER_HOME_ACTIVITY, json));
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * 营销活动：有券可发时弹框
     */
    public void marketingActive() {
        if (mView == null) {
            return;
        }
        RequestHelper.request(mView.get(), CarServiceApiConfig.marketingActive, new HashMap<String, String>(), true,
                new NetCallback<CarMarketingOutput>() {
                    @Override
                    public void onSuccess(CarMarketingOutput output, boolean fromCache) {
                        if (mView != null && output != null) {
                            mView.showCouponDialog(output);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * 会员权益配置；成功后页面再查会员状态（queryPrivilege）
     */
    public void getMemberRightInfo() {
        if (mView == null) {
            return;
        }
        RequestHelper.request(mView.get(), CarServiceApiConfig.memberRightInfo, new HashMap<String, String>(), true,
                new NetCallback<CarHomeConfig>() {
                    @Override
                    public void onSuccess(CarHomeConfig info, boolean fromCache) {
                        if (mView != null && info != null) {
                            mView.setMemberRightInfo(info);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (mView != null) {
                            mView.handleMemberRightsError(error);
                        }
                    }
                });
    }

    /**
     * 会员状态（Constants.MEMBER_TYPE_*）
     */
    public void queryPrivilege() {
        if (mView == null) {
            return;
        }
        RequestHelper.request(mView.get(), CarServiceApiConfig.queryPrivilege, new HashMap<String, String>(), true,
                new NetCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer memberStatus, boolean fromCache) {
                        if (mView != null && memberStatus != null) {
                            mView.setMemberStatus(memberStatus);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                    }
                });
    }

    /**
     * 帮助活动入口（按订单与状态配置）
     */
    public void carAdBanner(String orderId, String carType, int orderState) {
        if (mView == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("carType", carType);
        params.put("orderState", orderState);
        RequestHelper.request(mView.get(), CarServiceApiConfig.carAdBanner, params, true,
                new NetCallback<CarAdBannerOutput>() {
                    @Override
                    public void onSuccess(CarAdBannerOutput output, boolean fromCache) {
                        if (mView != null) {
                            mView.updateAdBanner(output);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (mView != null) {
                            mView.updateAdBanner(null);
                        }
                    }
                });
    }
}
