package cn.prilafen.android.stages.api;

/**
 * 地址列表与全局配置
 */
public class CommonApiUrls {

    public static final ApiUrls ADDRESS_LIST = new ApiUrls("address/list");
    public static final ApiUrls CONFIG_QUERY = new ApiUrls("configuration/query");
}
