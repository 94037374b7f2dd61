package cn.prilafen.android.hybrid.cache;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;

/**
 * 地址到 current 包中文件的映射：current/模块/版本/ 下存放该模块的文件。
 * 地址路径中第一个与模块名相同的段之后的部分即文件在该模块版本目录下的相对路径，
 * 如 .../h5/trip/main/home/index.html 对应 current/trip/版本/main/home/index.html。
 */
public class CacheMappingTable {

    private static final CacheMappingTable INSTANCE = new CacheMappingTable();

    private volatile Map<String, File> moduleDirs = new ConcurrentHashMap<>();

    public static CacheMappingTable getInstance() {
        return INSTANCE;
    }

    /**
     * 按 current 目录重建映射：每个模块取 current 清单中它的版本，没有清单时取唯一的版本目录
     */
    public void generateMap() {
        Map<String, File> map = new ConcurrentHashMap<>();
        File[] modules = new File(FsmConfig.getH5CurrentDir()).listFiles();
        if (modules != null) {
            for (File module : modules) {
                if (!module.isDirectory()) {
                    continue;
                }
                File dir = new File(module, UpdateUtils.getModuleVersionFromJson(module.getName(), 1));
                File[] versions = module.listFiles();
                if (!dir.isDirectory() && versions != null && versions.length == 1) {
                    dir = versions[0];
                }
                if (dir.isDirectory() && !dir.equals(module)) {
                    map.put(module.getName(), dir);
                }
            }
        }
        moduleDirs = map;
    }

    /**
     * @return 地址对应的包内文件，没有时为 null
     */
    public File getFile(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        for (int i = 0; i < segments.size() - 1; i++) {
            File dir = moduleDirs.get(segments.get(i));
            if (dir != null) {
                File file = new File(dir, android.text.TextUtils.join(File.separator, segments.subList(i + 1, segments.size())));
                return file.isFile() && isInside(dir, file) ? file : null;
            }
        }
        return null;
    }

    private static boolean isInside(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
