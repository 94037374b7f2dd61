package cn.prilafen.android.lib.base.rn;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import ralderel.http.UrlFactory;

/**
 * RN 页面请求的地址与网络状态
 */
public class RNApiConfig {

    /**
     * RN 给出的完整地址，post 为 true 时用 POST
     */
    public static UrlFactory getDirectUrlConstant(String url, boolean post) {
        return new UrlFactory(url, post);
    }

    /**
     * 网络类型，取值同 DensityUtils.getNetworkType
     */
    public static int getsNetWorkType() {
        return DensityUtils.getNetworkType(BaseConfig.getAppContext());
    }
}
