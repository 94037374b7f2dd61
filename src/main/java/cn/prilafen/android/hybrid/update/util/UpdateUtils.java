package cn.prilafen.android.hybrid.update.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import cn.prilafen.android.hybrid.cache.LatestJson;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.IOUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 离线包更新的版本与文件操作。版本所指的清单：0 服务器（全局 latest.json），1 current，2 next，3 patched。
 */
public class UpdateUtils {

    private static final String TAG = "UpdateUtils";

    /**
     * @return 该清单的全局版本（updated_at），没有清单或版本不是数字时为 -1
     */
    public static long getVersion(int type) {
        LatestJson json = readLatestJson(type);
        if (json == null || TextUtils.isEmpty(json.getUpdated_at())) {
            return -1;
        }
        try {
            return Long.parseLong(json.getUpdated_at().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * @return 该清单中模块 moduleName 的版本，没有时为 ""
     */
    public static String getModuleVersionFromJson(String moduleName, int type) {
        LatestJson json = readLatestJson(type);
        if (json != null && json.getPackages() != null) {
            for (LatestJson.Package pkg : json.getPackages()) {
                if (TextUtils.equals(pkg.getName(), moduleName)) {
                    return pkg.getVersion();
                }
            }
        }
        return "";
    }

    public static LatestJson readLatestJson(int type) {
        String path;
        switch (type) {
            case 0:
                path = FsmConfig.getGlobalLatestJson();
                break;
            case 1:
                path = FsmConfig.getCurrentLatestJsonPath();
                break;
            case 2:
                path = FsmConfig.getH5NextDir() + File.separator + Constants.LATEST_JSON_FILE_NAME;
                break;
            default:
                path = FsmConfig.getDiffPatchedDir() + File.separator + Constants.LATEST_JSON_FILE_NAME;
                break;
        }
        try {
            if (!new File(path).exists()) {
                return null;
            }
            return JsonUtils.fromJson(IOUtils.readFile(path), LatestJson.class);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "读取latest.json失败：" + path);
            return null;
        }
    }

    /**
     * 把目录 srcPath 复制到 destPath 之下（destPath/srcPath 的目录名）
     */
    public static boolean copyDir(String srcPath, String destPath) throws IOException {
        File src = new File(srcPath);
        if (!src.isDirectory()) {
            return false;
        }
        return copy(src, new File(destPath, src.getName()));
    }

    /**
     * 把文件 src 复制进目录 destDir，覆盖同名文件
     */
    public static boolean copyFile(File src, File destDir) {
        try {
            return src.isFile() && copy(src, new File(destDir, src.getName()));
        } catch (IOException e) {
            Logger.e(TAG, "复制失败：" + e.getMessage());
            return false;
        }
    }

    private static boolean copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return false;
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copy(child, new File(dest, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        java.nio.file.Files.copy(src.toPath(), dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    /**
     * 标记包已完整生成：2 next，3 patched；patched 包同时写入服务器清单作为它的 latest.json
     */
    public static boolean generateDONE(int type) {
        try {
            if (type == 3) {
                if (!copyFile(new File(FsmConfig.getGlobalLatestJson()), new File(FsmConfig.getDiffPatchedDir()))) {
                    return false;
                }
                return new File(FsmConfig.getPatchedDONE()).createNewFile() || new File(FsmConfig.getPatchedDONE()).exists();
            }
            return new File(FsmConfig.getNextDONE()).createNewFile() || new File(FsmConfig.getNextDONE()).exists();
        } catch (IOException e) {
            Logger.e(TAG, "生成DONE失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * 用已完整生成的包（patched 或 next 目录）替换 current，并去掉它的完成标记
     */
    public static boolean renameToCurrent(String dir) {
        boolean patched = TextUtils.equals(dir, FsmConfig.getDiffPatchedDir());
        boolean ok = patched ? FileUtils.replacePatchedToCurrent(TAG) : FileUtils.replaceNextToCurrent(TAG);
        if (ok) {
            FileUtils.deleteFile(patched ? FsmConfig.getPatchedDONE() : FsmConfig.getNextDONE());
        }
        return ok;
    }
}
