package cn.prilafen.android.trip.constant;

/**
 * 出行全局常量
 */
public class GlobalConstant {

    /**
     * 首页搜索历史
     */
    public static final String SP_KEY_FLIGHT_SEARCH_HISTORY = "flight_search_history";
    public static final String SP_KEY_TRAIN_SEARCH_HISTORY = "train_search_history";

    /**
     * 首单优惠弹框上次弹出的日期（键后接用户 id）
     */
    public static final String SP_KEY_FIRST_ORDER_POP_TIME = "first_order_pop_time_";

    /**
     * 分享到小程序
     */
    public static final String shareAppId = "gh_trip_miniprogram";
    public static final String shareApppath = "/pages/trip/index";
}
