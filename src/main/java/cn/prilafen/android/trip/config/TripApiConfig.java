package cn.prilafen.android.trip.config;

import cn.prilafen.android.hybrid.cache.HybridApiConfig;

/**
 * 出行 H5 页面与离线数据的地址：H5 资源根地址（随环境切换，见 {@link HybridApiConfig#getHead()}）加各自的路径；
 * 离线包中同路径的文件由 CacheHelper 取用。BLACK_ 开头的是原生页面的路由。
 */
public class TripApiConfig {

    /**
     * 在出行 H5 容器中打开地址（%s 为编码后的地址）
     */
    public static final String TRIP_WEB_URL_SCHEME = "prilafen://hybrid/page/trip/web?url=%s";

    /**
     * 出行首页（parameters: {"type":"train"} 打开火车票）
     */
    public static final String BLACK_URL_HOME = "prilafen://hybrid/page/trip/home";
    /**
     * 航班列表（params: SearchFlight）
     */
    public static final String BLACK_FLIGT_LIST = "prilafen://hybrid/page/trip/flight/list";
    /**
     * 火车票列表（params: SearchTrain）
     */
    public static final String BLACK_TRAIN_LIST = "prilafen://hybrid/page/trip/train/list";
    /**
     * 黑金会员权益页、会员认证页
     */
    public static final String BLACK_MEMBER_RIGHTS = "prilafen://hybrid/page/user/memberRightsMain";
    public static final String BLACK_MEMBER_CERT = "prilafen://hybrid/page/cert/list";

    /**
     * 出行原生首页的 H5 地址（出行 tab 的 H5 首页 HybridApiConfig.TRIP_FLIGHT_HOME 另有地址，留在 H5 容器中）
     */
    public static final TripApiConfig TRIP_HOME = new TripApiConfig("/trip/traffic/home/index.html");

    // 机票
    public static final TripApiConfig TRIP_FLIGHT_LIST = new TripApiConfig("/trip/flight/list/index.html");
    public static final TripApiConfig TRIP_FLIGHT_ORDER_RESERVE = new TripApiConfig("/trip/flight/reserve/index.html");
    public static final TripApiConfig TRIP_FLIGHT_ORDER_DETAIL = new TripApiConfig("/trip/flight/orderDetail/index.html");
    public static final TripApiConfig TRIP_FLIGHT_PASSENGER_QUERY = new TripApiConfig("/trip/flight/passenger/index.html");
    public static final TripApiConfig TRIP_FLIGHT_SELECT_CITY = new TripApiConfig("/trip/flight/selectCity/index.html");
    public static final TripApiConfig TRIP_SELECT_DATE = new TripApiConfig("/trip/flight/selectDate/index.html");
    public static final TripApiConfig TRIP_FLIGHT_SPECIAL_TICKET = new TripApiConfig("/trip/flight/specialTicket/index.html");
    public static final TripApiConfig TRIP_FLIGHT_GET_VOUCHER = new TripApiConfig("/trip/flight/voucher/index.html");
    public static final TripApiConfig TRIP_FLIGHT_CHILD_INTRODUCE = new TripApiConfig("/trip/flight/notice/child.html");
    public static final TripApiConfig TRIP_FLIGHT_BUY_TICKET_NOTICE = new TripApiConfig("/trip/flight/notice/buyTicket.html");
    public static final TripApiConfig TRIP_FLIGHT_BATTERY_NOTICE = new TripApiConfig("/trip/flight/notice/battery.html");
    public static final TripApiConfig TRIP_FLIGHT_DISCLAIMER = new TripApiConfig("/trip/flight/notice/disclaimer.html");
    public static final TripApiConfig TRIP_FLIGHT_PASSENGER_NAME_RULE = new TripApiConfig("/trip/flight/notice/nameRule.html");
    public static final TripApiConfig TRIP_SELF_MEMBER_CENTER = new TripApiConfig("/trip/member/center/index.html");

    // 火车票
    public static final TripApiConfig TRIP_TRAIN_LIST = new TripApiConfig("/trip/train/list/index.html");
    public static final TripApiConfig TRIP_TRAIN_SELECT_CITY = new TripApiConfig("/trip/train/selectCity/index.html");
    public static final TripApiConfig TRIP_TRAIN_SELECT_DATE = new TripApiConfig("/trip/train/selectDate/index.html");
    public static final TripApiConfig TRIP_TRAIN_ORDER_RESERVE = new TripApiConfig("/trip/train/reserve/index.html");
    public static final TripApiConfig TRIP_TRAIN_Alert_TICKET_CONFIRM = new TripApiConfig("/trip/train/alterTicket/index.html");
    public static final TripApiConfig TRIP_TRAIN_ORDER_DETAIL = new TripApiConfig("/trip/train/orderDetail/index.html");
    public static final TripApiConfig TRIP_TRAIN_PASSENGER = new TripApiConfig("/trip/train/passenger/index.html");
    public static final TripApiConfig TRIP_TRAIN_ORDER_RESERVE_NOTE = new TripApiConfig("/trip/train/notice/reserve.html");
    public static final TripApiConfig TRIP_TRAIN_SERVICE_AGREEMENT = new TripApiConfig("/trip/train/notice/agreement.html");
    public static final TripApiConfig TRIP_TRAIN_PRIVACY_CLAUSE = new TripApiConfig("/trip/train/notice/privacy.html");

    // 离线城市数据
    public static final TripApiConfig TRIP_FLIGHT_CITY = new TripApiConfig("/trip/static/data/flight_city.json");
    public static final TripApiConfig TRIP_TRAIN_CITY = new TripApiConfig("/trip/static/data/train_city.json");
    public static final TripApiConfig TRIP_TRAIN_STATION = new TripApiConfig("/trip/static/data/train_station.json");
    public static final TripApiConfig TRIP_CITY_DB_VERSION = new TripApiConfig("/trip/static/data/db_version.json");

    private final String path;

    public TripApiConfig(String path) {
        this.path = path;
    }

    public String getUrl() {
        return HybridApiConfig.getHead() + path;
    }
}
