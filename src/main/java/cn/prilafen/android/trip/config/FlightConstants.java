package cn.prilafen.android.trip.config;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.model.common.city.TrainCity;

import java.util.Map;

/**
 * 机票、火车票页面共用的常量：偏好存储的键、首页 tab、排序与页面类型
 */
public class FlightConstants {

    /**
     * 首页当前 tab
     */
    public static final String TRIP_TAB = "trip_home_tab";
    public static final String HOME_TAB_FLIGHT = "flight";
    public static final String HOME_TAB_TRAIN = "train";

    // 首页机票查询条件
    public static final String KEY_SP_FLIGHT_DEPART_CITY = "flight_depart_city";
    public static final String KEY_SP_FLIGHT_ARRIVE_CITY = "flight_arrive_city";
    public static final String KEY_SP_FLIGHT_DEPART_DATE = "flight_depart_date";
    public static final String KEY_SP_FLIGHT_CABIN_TYPE = "flight_cabin_type";
    public static final String KEY_SP_FLIGHT_CARRY_CHILD = "flight_carry_child";

    // 首页火车票查询条件
    public static final String KEY_SP_TRAIN_DEPART = "train_depart_city";
    public static final String KEY_SP_TRAIN_ARRIVE = "train_arrive_city";
    public static final String KEY_SP_TRAIN_DEPART_DATE = "train_depart_date";
    public static final String KEY_SP_TRAIN_HIGHSPEED = "train_high_speed";

    /**
     * 列表页上次选择的排序
     */
    public static final String KEY_SORT_FLIGHT = "flight_sort_type";
    public static final String KEY_SORT_TRAIN = "train_sort_type";

    /**
     * 城市选择历史
     */
    public static final String FLIGHT_HISTORY_CITY = "flight_history_city";
    public static final String TRAIN_HISTORY_CITY = "train_history_city";

    /**
     * 城市数据的版本：离线包 db_version.json 中的键，也是偏好中记录已入库版本的键
     */
    public static final String DB_FLIGHT_CITY = "flightCity";
    public static final String DB_TRAIN_CITY = "trainCity";
    public static final String DB_TRAIN_STATION = "trainStation";

    /**
     * 车次详情页缓存的车次（预订页读取）
     */
    public static final String KEY_TRAIN_DETAIL = "train_detail";
    /**
     * 会员状态（首页取得后缓存）
     */
    public static final String KEY_SP_MEMBER_STATUS = "member_status";
    /**
     * 已登录的 12306 账号 id（键后接登录手机号）
     */
    public static final String KEY_SP_12306_ACCOUNT = "account_12306";

    /**
     * 跳转订单详情时带上，返回时回到出行首页
     */
    public static final String IS_GO_TRIP_HOME = "isGoTripHome";

    /**
     * 舱位：0 经济舱
     */
    public static final int FLIGHT_CARBIN_ECONOMY = 0;

    /**
     * 报销凭证快递开关
     */
    public static final String OPEN_REIMBURSEMENT = "open";
    public static final String CLOSE_REIMBURSEMENT = "close";
    /**
     * 不提供报销凭证快递的航司
     */
    public static final String[] NO_REIMBURSEMENT_COMPANY = {};

    /**
     * 火车票列表、详情：预订或改签
     */
    public static final String TRAIN_PAGE_TYEP_NORMAL = "normal";
    public static final String TRAIN_PAGE_TYEP_ALERT_TICKET = "alterTicket";

    /**
     * 查询可操作乘客：退票
     */
    public static final int TRAIN_OPERATETYPE_RETURN = 1;

    /**
     * 星期日起的星期名
     */
    public static final int[] localWeekArray = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * 城市名到城市的字典，首次定位匹配时由离线数据建立
     */
    public static Map<String, FlightCity> sFlightCityCodeMap;
    public static Map<String, TrainCity> sTrainCityCodeMap;
}
