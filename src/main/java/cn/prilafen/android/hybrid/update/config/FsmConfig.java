package cn.prilafen.android.hybrid.update.config;

import java.io.File;

import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 离线包更新用到的目录与差分文件后缀。根目录在应用私有目录下：
 * current 是页面正在使用的包，next 是整包更新生成的新包，diff 下是差分包的下载、解压与合并结果。
 */
public class FsmConfig {

    /**
     * 差分树中表示“删除该文件或目录”的条目后缀
     */
    public static final String SUFFIX_DELETE = ".del";

    /**
     * bsdiff 差分文件的后缀
     */
    public static final String SUFFIX_DIFF = ".diff";

    /**
     * 差分文件旁记录新文件名与 md5 的 json 的后缀
     */
    public static final String SUFFIX_HASH = ".hash";

    /**
     * 记录重命名（{"name": 新名字}）的条目后缀
     */
    public static final String SUFFIX_RENAME = ".rename";

    public static String getRootDir() {
        return BaseConfig.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "hybrid";
    }

    public static String getH5CurrentDir() {
        return getRootDir() + File.separator + "current";
    }

    public static String getH5CurrentTempDir() {
        return getRootDir() + File.separator + "current_temp";
    }

    public static String getH5NextDir() {
        return getRootDir() + File.separator + "next";
    }

    /**
     * next 包已完整生成的标记，存在时下次启动用 next 替换 current
     */
    public static String getNextDONE() {
        return getRootDir() + File.separator + "next_DONE";
    }

    /**
     * 合并后的 patched 包已完整生成的标记
     */
    public static String getPatchedDONE() {
        return getRootDir() + File.separator + "patched_DONE";
    }

    public static String getDiffDir() {
        return getRootDir() + File.separator + "diff";
    }

    public static String getDiffDownloadDir() {
        return getDiffDir() + File.separator + "download";
    }

    public static String getDiffUnzipDir() {
        return getDiffDir() + File.separator + "unzip";
    }

    public static String getDiffPatchedDir() {
        return getDiffDir() + File.separator + "patched";
    }

    public static String getFullDownloadDir() {
        return getRootDir() + File.separator + "full" + File.separator + "download";
    }

    public static String getFullPkgUnzipDir() {
        return getRootDir() + File.separator + "full" + File.separator + "unzip";
    }

    /**
     * 最近一次从服务器取到的全局 latest.json
     */
    public static String getGlobalLatestJson() {
        return getRootDir() + File.separator + Constants.LATEST_JSON_FILE_NAME;
    }

    public static String getCurrentLatestJsonPath() {
        return getH5CurrentDir() + File.separator + Constants.LATEST_JSON_FILE_NAME;
    }

    public static File getPatchLogFile() {
        return new File(getRootDir() + File.separator + "log" + File.separator + "bspatch.log");
    }
}
