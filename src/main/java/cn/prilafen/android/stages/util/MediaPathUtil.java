package cn.prilafen.android.stages.util;

import android.text.TextUtils;

import java.io.File;

public class MediaPathUtil {

    /**
     * 路径不为空且文件还在
     */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
