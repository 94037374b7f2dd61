/*
 * Works out the storage root and creates the app's folder tree under it. initDirs must run before
 * the path fields hold anything; it reads getStorageRoot, which uses external storage when it is
 * mounted and the data directory otherwise, then derives each folder from its parent and creates
 * any that are absent.
 */
package com.prilafen.app.photoselect_library.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {
    private static final String TAG = StorageUtil.class.getSimpleName();

    private static String baseDir;
    private static String loanDir;
    private static String avatarDir;
    private static String groupChatDir;
    private static String recorderDir;
    private static String groupImageDir;
    private static String routeDir;

    public static void initDirs() {
        baseDir = getStorageRoot();
        if (!TextUtils.isEmpty(baseDir)) {
            loanDir = baseDir + "/loan";
            avatarDir = loanDir + "/avatar";
            groupChatDir = loanDir + "/groupchat";
            recorderDir = groupChatDir + "/recoder";
            groupImageDir = groupChatDir + "/image";
            routeDir = loanDir + "/route";

            // mkdirs also creates missing parents, and the exists checks skip folders already
            // present, so a repeated call creates only folders still missing.
            File baseFile = new File(loanDir);
            if (!baseFile.exists()) {
                baseFile.mkdirs();
            }

            File avatarFile = new File(avatarDir);
            if (!avatarFile.exists()) {
                avatarFile.mkdirs();
            }

            File groupChatFile = new File(groupChatDir);
            if (!groupChatFile.exists()) {
                groupChatFile.mkdirs();
            }

            // These paths are the same strings as recorderDir and groupImageDir.
            File recoderFile = new File(groupChatDir + "/recoder");
            if (!recoderFile.exists()) {
                recoderFile.mkdirs();
            }
            File imageFile = new File(groupChatDir + "/image");
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }

            File routeFile = new File(routeDir);
            if (!routeFile.exists()) {
                routeFile.mkdirs();
            }
        } else {
            baseDir = "";
            loanDir = "";
            groupChatDir = "";
            recorderDir = "";
            groupImageDir = "";
            routeDir = "";
        }
    }

    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount is treated as not mounted, so
        // getStorageRoot then falls back to the data directory.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取存储根目录：外部存储已挂载时使用外部存储，否则使用data目录
     *
     * @return 当前可用的存储根目录
     */
    public static String getStorageRoot() {
        String root;
        if (isSdCardMounted()) { // 外部存储处于挂载状态
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else { // 外部存储未挂载
            root = Environment.getDataDirectory().getAbsolutePath() + "/data";
        }
        return root;
    }

}
