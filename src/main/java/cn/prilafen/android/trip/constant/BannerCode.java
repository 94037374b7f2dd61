package cn.prilafen.android.trip.constant;

/**
 * 出行首页配置（banner 接口返回的 JSON）中各位置的键
 */
public class BannerCode {
    public static final String TRAFFIC_HOME_TOP_BANNER = "trafficHomeTopBanner";
    public static final String TRAFFIC_HOME_TOP_BANNER_MEMBER = "trafficHomeTopBannerMember";
    public static final String TRAFFIC_HOME_TOP_BANNER_NO_MEMBER = "trafficHomeTopBannerNoMember";
    public static final String TRAFFIC_HOME_BOTTOM_TAB = "trafficHomeBottomTab";
    public static final String TRAFFIC_HOME_FLIGHT_BTNS = "trafficHomeFlightBtns";
    public static final String TRAFFIC_HOME_TRAIN_BTNS = "trafficHomeTrainBtns";
    public static final String TRAFFIC_HOME_MORE_PRODUCTS = "trafficHomeMoreProducts";
}
