package cn.prilafen.android.hybrid.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.nereus.storage.MimeTypes;

/**
 * H5 页面从离线包取资源：地址在 current 包中有对应文件时直接用该文件回应。
 * 一旦有页面用过包里的文件，本次运行不再替换 current（更新留到下次启动）。
 */
public class CacheHelper {

    private static final String TAG = "CacheHelper";

    private static final CacheHelper INSTANCE = new CacheHelper();

    private volatile boolean isUsedCache;

    private volatile boolean loadFromCustomServerAddr;

    private volatile String customServerAddr;

    private CacheHelper() {
        CacheMappingTable.getInstance().generateMap();
    }

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @return 包中文件的回应，不在包中时为 null（由网络加载）
     */
    public WebResourceResponse getCache(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        try {
            WebResourceResponse response = new WebResourceResponse(MimeTypes.getMimeType(file.getName()), "UTF-8",
                    new FileInputStream(file));
            isUsedCache = true;
            return response;
        } catch (IOException e) {
            Logger.e(TAG, "读取缓存失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * @return 地址在包中对应文件的路径，没有时为 null
     */
    public String getLocalPathFromUrl(String url) {
        File file = getFile(url);
        return file == null ? null : file.getAbsolutePath();
    }

    private File getFile(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        return CacheMappingTable.getInstance().getFile(url);
    }

    public boolean getIsUsedCache() {
        return isUsedCache;
    }

    public void setCacheUseFlag(boolean used) {
        isUsedCache = used;
    }

    /**
     * 调试：从指定地址取全局 latest.json
     */
    public void setLoadFromCustomServerAddr(boolean custom) {
        loadFromCustomServerAddr = custom;
    }

    public void setCustomServerAddr(String addr) {
        customServerAddr = addr;
    }

    /**
     * @return 本次更新取全局 latest.json 的地址
     */
    public String getLatestJsonUrl() {
        return loadFromCustomServerAddr && !TextUtils.isEmpty(customServerAddr) ? customServerAddr
                : HybridApiConfig.LATEST_JSON.getUrl();
    }
}
