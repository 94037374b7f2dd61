package cn.prilafen.android.lib.base.common.utils;

import cn.prilafen.android.lib.base.BaseConfig;

import java.io.File;

public class StorageUtils {

    /**
     * 应用图片目录（外部 files/Pictures，不可用时 files/images）
     */
    public static String getImageDirPath() {
        File dir = BaseConfig.getAppContext().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(BaseConfig.getAppContext().getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
