package cn.prilafen.android.lib.base.constant;

/**
 * 城市选择相关的偏好键
 */
public class CityPrefKeys {

    /**
     * 最近选择的城市（JSON 列表）
     */
    public static final String RECENT_CITIES = "recent_cities";

    /**
     * 已选城市列表（JSON）：与最近选择的城市是同一份列表
     */
    public static final String CHOSEN_CITY_LIST = RECENT_CITIES;

    /**
     * 城市数据最后更新日期
     */
    public static final String LAST_UPDATE_DATE = "city_last_update_date";
}
