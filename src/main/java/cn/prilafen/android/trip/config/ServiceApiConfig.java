package cn.prilafen.android.trip.config;

import ralderel.http.UrlFactory;

/**
 * 出行（机票、火车票）接口
 */
public class ServiceApiConfig extends UrlFactory {

    private static final String HEAD = "https://trip.api.example";

    // 会员
    public static final ServiceApiConfig memberStatus = new ServiceApiConfig("/trip/member/status", true);
    public static final ServiceApiConfig traffic_configInfo = new ServiceApiConfig("/trip/member/config", true);
    public static final ServiceApiConfig userVipBannerStep = new ServiceApiConfig("/trip/member/bannerStep", true);

    // 首页
    public static final ServiceApiConfig tripBannerConfig = new ServiceApiConfig("/trip/home/banners", true);
    public static final ServiceApiConfig tripHomeNotice = new ServiceApiConfig("/trip/home/notice", true);
    public static final ServiceApiConfig tripFirstOrderCoupons = new ServiceApiConfig("/trip/home/firstOrderCoupons", true);
    public static final ServiceApiConfig tripFlashSaleFlight = new ServiceApiConfig("/trip/home/flashSaleFlight", true);
    public static final ServiceApiConfig tripHotFlight = new ServiceApiConfig("/trip/home/hotFlight", true);

    // 优惠券
    public static final ServiceApiConfig queryCouponCanUse = new ServiceApiConfig("/trip/coupon/canUse", true);
    public static final ServiceApiConfig couponTryUse = new ServiceApiConfig("/trip/coupon/tryUse", true);
    public static final ServiceApiConfig tripFlightGetCoupons = new ServiceApiConfig("/trip/coupon/receive", true);

    // 机票
    public static final ServiceApiConfig tripFlightList = new ServiceApiConfig("/trip/flight/list", true);
    public static final ServiceApiConfig tripFlightDetail = new ServiceApiConfig("/trip/flight/detail", true);
    public static final ServiceApiConfig tripCheckFlight = new ServiceApiConfig("/trip/flight/check", true);
    public static final ServiceApiConfig tripCreateFlightOrder = new ServiceApiConfig("/trip/flight/createOrder", true);
    public static final ServiceApiConfig tripFlightOrderDetail = new ServiceApiConfig("/trip/flight/orderDetail", true);
    public static final ServiceApiConfig tripFlightPrePay = new ServiceApiConfig("/trip/flight/prePay", true);
    public static final ServiceApiConfig tripFlightCancleOrder = new ServiceApiConfig("/trip/flight/cancelOrder", true);
    public static final ServiceApiConfig tripQueryGeneralPass = new ServiceApiConfig("/trip/passenger/list", true);
    public static final ServiceApiConfig tripAddGeneralPass = new ServiceApiConfig("/trip/passenger/add", true);
    public static final ServiceApiConfig tripEditGeneralPass = new ServiceApiConfig("/trip/passenger/edit", true);

    // 火车票
    public static final ServiceApiConfig tripTrainList = new ServiceApiConfig("/trip/train/list", true);
    public static final ServiceApiConfig tripTrainDetail = new ServiceApiConfig("/trip/train/detail", true);
    public static final ServiceApiConfig tripTrainStopList = new ServiceApiConfig("/trip/train/stopList", true);
    public static final ServiceApiConfig tripTrainCreateOrder = new ServiceApiConfig("/trip/train/createOrder", true);
    public static final ServiceApiConfig tripTrainOrderDetail = new ServiceApiConfig("/trip/train/orderDetail", true);
    public static final ServiceApiConfig tripTrainCancelOrder = new ServiceApiConfig("/trip/train/cancelOrder", true);
    public static final ServiceApiConfig tripQuery12306Status = new ServiceApiConfig("/trip/train/12306Status", true);
    public static final ServiceApiConfig tripQueryPassengers = new ServiceApiConfig("/trip/train/passengers", true);
    public static final ServiceApiConfig tripQureyTrainPassager = new ServiceApiConfig("/trip/train/returnPassengers", true);
    public static final ServiceApiConfig tripQueryTrainReturnMoney = new ServiceApiConfig("/trip/train/returnMoney", true);
    public static final ServiceApiConfig tripTrainReturnTicket = new ServiceApiConfig("/trip/train/returnTicket", true);

    private ServiceApiConfig(String path, boolean post) {
        super(HEAD + path, post);
    }
}
