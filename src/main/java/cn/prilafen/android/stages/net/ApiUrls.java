package cn.prilafen.android.stages.net;

/**
 * 话费充值用到的接口：商品与历史记录与 api.ApiUrls 的充值接口相同
 */
public class ApiUrls {

    public static final cn.prilafen.android.stages.api.ApiUrls QUERY_RECHARGE_UNITS = cn.prilafen.android.stages.api.ApiUrls.STAGE_VIRTUAL_PRODUCT_QUERY;
    public static final cn.prilafen.android.stages.api.ApiUrls ADD_RECHARGE_HISTORY = cn.prilafen.android.stages.api.ApiUrls.STAGE_VIRTUAL_ADD_HISTORY;
    public static final cn.prilafen.android.stages.api.ApiUrls QUERY_RECHARGE_BANNER = cn.prilafen.android.stages.api.ApiUrls.STAGE_VIRTUAL_RECHARGE_BANNER;
}
