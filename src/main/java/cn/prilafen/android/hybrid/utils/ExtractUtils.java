package cn.prilafen.android.hybrid.utils;

import cn.prilafen.android.nereus.storage.ZipUtils;

/**
 * 解压离线包
 */
public class ExtractUtils {

    /**
     * 把 zipFilePath 解压到目录 destDir（不存在时创建）
     *
     * @return 整个包解压成功
     */
    public static boolean extractFile(String zipFilePath, String destDir) {
        return new java.io.File(zipFilePath).isFile() && ZipUtils.unzipViaZipFile(zipFilePath, destDir);
    }
}
