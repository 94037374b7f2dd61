package cn.prilafen.android.stages.config;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.stages.api.ApiUrls;

/**
 * 商城环境：正式包用正式的 H5 地址；售后凭证图片上传接口
 */
public class ApiConfig {

    public static final ApiUrls UPLOAD_FILE = ApiUrls.AFTER_SALE_UPLOAD_FILE;

    public static boolean isRelease() {
        return !BaseConfig.isDebug();
    }
}
