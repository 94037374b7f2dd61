package cn.prilafen.android.trip.activity.origin.home;

import cn.prilafen.android.trip.activity.origin.home.bean.HotCity;
import cn.prilafen.android.trip.model.common.FirstOrderCoupons;
import cn.prilafen.android.trip.model.common.HomeNoticeBean;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.common.city.FlightCityEntity;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 出行首页
 */
public interface TrafficHomeView {

    TripBaseNativeActivity getActivity();

    void changeTab(String tab);

    /**
     * @param bannerJSON 首页配置：各位置（BannerCode）的 banner 列表
     */
    void showBanners(String bannerJSON);

    void setNoticeUI(HomeNoticeBean noticeBean);

    void showNoticeDialog(HomeNoticeBean.NoticeBean noticeBean);

    /**
     * 特价机票与热门目的地的出发城市
     */
    void setFlightDepartCity(FlightCityEntity flightCityEntity);

    void setLowPriceFlight(List<HotCity> hotCityList);

    void setCurrentHotFlight(List<HotCity> hotCityList);

    void memberStatusCallback(MemberStatus memberStatus);

    void setFirstOrderCoupons(List<FirstOrderCoupons.CouponInfo> firstOrderCoupons);
}
