package cn.prilafen.android.trip.activity.origin.home.trace;

/**
 * 出行首页的统计事件：事件 id 与说明
 */
public enum HomeTrace {
    HOME_FLIGHT_TAG("170010001001", "机票tab"),
    HOME_TRAIN_TAB("170010001002", "火车票tab"),
    HOME_FLIGHT_CAR_TAB("170010001003", "专车tab"),
    HOME_FLIGHT_CHOOSE_DEPART("170010001004", "机票选择出发城市"),
    HOME_FLIGHT_CHOOSE_ARRIVE("170010001005", "机票选择到达城市"),
    HOME_FLIGHT_SWITCH("170010001006", "机票城市互换"),
    HOME_FLIGHT_CHOOSE_DATE("170010001007", "机票选择日期"),
    HOME_FLIGHT_CHOOSE_CABINTYPE("170010001008", "选择舱位"),
    HOME_FLIGHT_CARRY_CHILD("170010001009", "携带儿童"),
    HOME_FLIGHT_SEARCH("170010001010", "搜索机票"),
    HOME_FLIGHT_CLEAR_HISTORY("170010001011", "清除机票搜索历史"),
    HOME_FLIGHT_OPEN_NOTICE("170010001012", "查看机票公告"),
    HOME_FLIGHT_CLOSE_NOTICE("170010001013", "关闭机票公告"),
    HOME_FLIGHT_FLASH_SEAL("170010001014", "特价机票"),
    HOME_FLIGHT_CURRENT_HOT_DEPART("170010001015", "热门目的地出发城市"),
    HOME_FLIGHT_CURRENT_HOT_ARRIVE("170010001016", "热门目的地"),
    HOME_TRAIN_DEPART_CITY("170020001001", "火车票选择出发城市"),
    HOME_TRAIN_ARRIVE_CITY("170020001002", "火车票选择到达城市"),
    HOME_TRAIN_SWITCH("170020001003", "火车票城市互换"),
    HOME_TRAIN_SELECT_DATE("170020001004", "火车票选择日期"),
    HOME_TRAIN_HIGH_SPEED("170020001005", "只看高铁动车"),
    HOME_TRAIN_SEARCH("170020001006", "搜索火车票"),
    HOME_TRAIN_CLEAR_HISTORY("170020001007", "清除火车票搜索历史"),
    HOME_TRAIN_OPEN_NOTICE("170020001008", "查看火车票公告"),
    HOME_TRAIN_CLOSE_NOTICE("170020001009", "关闭火车票公告");

    public final String code;
    public final String desc;

    HomeTrace(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
