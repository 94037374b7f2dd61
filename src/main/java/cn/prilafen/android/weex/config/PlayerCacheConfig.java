package cn.prilafen.android.weex.config;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;

import java.io.File;

/**
 * Weex 页面数据转 JSON，以及视频播放缓存目录
 */
public class PlayerCacheConfig {

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    /**
     * 应用缓存目录下的 weex_video_cache，不存在时创建
     */
    public static String getCacheDir() {
        File dir = new File(BaseConfig.getAppContext().getCacheDir(), "weex_video_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
