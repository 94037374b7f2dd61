package cn.prilafen.android.hybrid.update.util;

import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.utils.FileUtils;

/**
 * 清理更新过程留下的中间文件：下载、解压、合并目录与 current 的备份。current、next 与全局清单保留。
 */
public class FSMGC {

    public static void gc() {
        FileUtils.deleteFile(FsmConfig.getDiffDir());
        FileUtils.deleteFile(FsmConfig.getFullDownloadDir());
        FileUtils.deleteFile(FsmConfig.getFullPkgUnzipDir());
        FileUtils.deleteFile(FsmConfig.getH5CurrentTempDir());
    }
}
