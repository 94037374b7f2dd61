package cn.prilafen.android.stages.config;

/**
 * 商品详情 H5 的环境
 */
public class ApiUrls {

    public static boolean isProduction() {
        return ApiConfig.isRelease();
    }
}
