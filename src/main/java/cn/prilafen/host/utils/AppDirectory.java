/*
 * Creates a prilafen folder under the external storage root, swallowing any exception so a failure
 * never reaches callers.
 */
package cn.prilafen.host.utils;

import android.os.Environment;

import cn.prilafen.android.lib.base.utils.FileUtils2;

/**
 * App所需要的文件夹目录
 */
public class AppDirectory {
    /**
     * 创建App所需的文件夹目录
     */
    public static void createAppDirectory() {
        try {
            FileUtils2.makeDirs(Environment.getExternalStorageDirectory().getAbsolutePath()+"/prilafen/");
        } catch (Exception e) {
        }
    }
}
