/*
 * Builds names and download addresses for diff patch archives and their hash files, and appends
 * timestamped lines to the patch log file. The address builders start from
 * HybridApiConfig.getHead(). The log writers act only while the login flag is set: each formats a
 * level tag, the time and the message into one line ending in \r\n, then passes it to write, which
 * appends it to the file FsmConfig supplies. The time comes from one lazily created formatter that
 * getTime shares across all calls.
 */
package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.lib.base.BaseConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类说明：补丁服务工具类
 *
 */
public class PatchUtils {

    private static String SIT_DIFF_DOWNLOAD_DIR = "diff";

    /**
     * 获取差分包名（包括后缀.zip）
     *
     * @param originVersion 原版本名
     * @param destVersion   目标版本名
     * @return 差分包名
     */
    public static String getDiffFileName(String originVersion, String destVersion) {
        // Example: "1.0" and "1.1" give "1.0_1.1_patch.zip"; the hash file name uses the same stem
        // with .hash.
        return String.format("%s_%s_patch.zip", originVersion, destVersion);
    }

    /**
     * 获取差分包hash文件名
     *
     * @param originVersion 原版本号
     * @param destVersion   目标版本号
     * @return 差分包hash文件名
     */
    public static String getDiffHashFileName(String originVersion, String destVersion) {
        return String.format("%s_%s_patch.hash", originVersion, destVersion);
    }

    /**
     * 差分包下载路径
     *
     * @param originVersion 原版本名
     * @param destVersion   目标版本名
     * @return 下载路径
     */
    public static String generateDiffZipURL(String originVersion, String destVersion) {
        String newDiffZipURL = "";
        // The head picks the host: each of three known heads maps to itself, and any other value
        // falls to the default host. The path is always head, then diff, then
        // origin_dest_patch.zip.
        switch (HybridApiConfig.getHead()) {
            case "http://sit.static.example/h5": { //sit
                newDiffZipURL = String.format("%s/%s/%s_%s_patch.zip", "http://sit.static.example/h5",
                        SIT_DIFF_DOWNLOAD_DIR, originVersion, destVersion);
                break;
            }
            case "http://pre.static.example/h5": { //pre
                newDiffZipURL = String.format("%s/diff/%s_%s_patch.zip", "http://pre.static.example/h5", originVersion, destVersion);
                break;
            }
            case "http://sst.static.example/h5": { //sst
                newDiffZipURL = String.format("%s/diff/%s_%s_patch.zip", "http://sst.static.example/h5", originVersion, destVersion);
                break;
            }
            default: { //线上
                newDiffZipURL = String.format("%s/diff/%s_%s_patch.zip", "https://cdn.static.example/h5", originVersion, destVersion);
                break;
            }
        }
        return newDiffZipURL;
    }

    /**
     * 差分hash文件下载路径
     *
     * @param originVersion
     * @param destVersion
     * @return
     */
    public static String generateDiffHashURL(String originVersion, String destVersion) {
        // Uses the head as it is, without mapping it through the switch in generateDiffZipURL.
        return String.format("%s/%s/%s_%s_patch.hash", HybridApiConfig.getHead(), SIT_DIFF_DOWNLOAD_DIR,
                originVersion, destVersion);
    }

    public static String getLatestMd5Json() {
        return String.format("%s/%s/latestMD5.json", HybridApiConfig.getHead(), SIT_DIFF_DOWNLOAD_DIR);
    }


    /**
     * The formatter is created on first use and reused by every later call.
     */
    private static String getTime() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        return simpleDateFormat.format(new Date());
    }

    private static SimpleDateFormat simpleDateFormat;

    public static void writeLog(String log) {
        // Empty messages and calls made while the login flag is false write nothing.
        if (!TextUtils.isEmpty(log) && BaseConfig.getLoginFlag()) {
            write(String.format("%s %s %s\r\n", "[INFO] ", getTime(), log));
        }
    }

    public static void writeWarning(String log) {
        if (!TextUtils.isEmpty(log) && BaseConfig.getLoginFlag()) {
            write(String.format("%s %s %s\r\n", "[WARNING] ", getTime(), log));
        }
    }

    public static void writeError(String log) {
        if (!TextUtils.isEmpty(log) && BaseConfig.getLoginFlag()) {
            write(String.format("%s %s %s\r\n", "[ERROR] ", getTime(), log));
        }
    }

    private static void write(String log) {
        try {
            File logFile = FsmConfig.getPatchLogFile();
            if (!logFile.exists()) {
                // Missing parent directories are created before the file, because createNewFile
                // fails when the parent is absent.
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
            try {
                // Seeking to the current length makes each write an append; a RandomAccessFile
                // opened in "rw" mode otherwise starts at offset 0 and would overwrite earlier
                // lines.
                raf.seek(raf.length());
                raf.write(log.getBytes("UTF-8"));
            } finally {
                raf.close();
            }
        } catch (FileNotFoundException e) {
            // Failures are only printed, so logging never throws to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
