package cn.prilafen.android.hybrid.update;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.hybrid.download.DownloadBean;
import cn.prilafen.android.hybrid.utils.Utils;

/**
 * 调试页（DebugUpdateActivity）选定的版本：开关打开且处于调试登录时，更新按这里的版本与包下载，不按服务器清单。
 */
public class DebugAutoUpdateConfig {

    public static boolean isDebug = false;

    public static String remoteVersion = "";

    public static String currentVersion = "";

    private static final List<DownloadBean> sDownloadTasks = new ArrayList<>();

    /**
     * @param pkgUrls 选定版本的各模块包地址
     * @param dir     下载到的目录，文件名取地址最后一段
     */
    public static void setDownloadTasks(List<String> pkgUrls, String dir) {
        sDownloadTasks.clear();
        if (pkgUrls != null) {
            for (String url : pkgUrls) {
                sDownloadTasks.add(new DownloadBean(url, "", dir + File.separator + Utils.getFileNameFromUrl(url)));
            }
        }
    }

    public static List<DownloadBean> getDownloadTasks() {
        return new ArrayList<>(sDownloadTasks);
    }
}
