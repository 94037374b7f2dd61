package cn.prilafen.android.hybrid.bspatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import cn.prilafen.android.lib.base.common.util.Logger;
import io.sigpipe.jbsdiff.Patch;

/**
 * bspatch：由旧文件与 bsdiff（BSDIFF40）差分文件生成新文件，由 jbsdiff 完成
 */
public class H5ResourcePatch {

    private static final String TAG = "H5ResourcePatch";

    private static final H5ResourcePatch INSTANCE = new H5ResourcePatch();

    public static H5ResourcePatch getINSTANCE() {
        return INSTANCE;
    }

    /**
     * @return 0 成功，-1 失败（新文件不留下）
     */
    public int patch(String oldPath, String newPath, String diffPath) {
        File newFile = new File(newPath);
        try {
            byte[] old = Files.readAllBytes(new File(oldPath).toPath());
            byte[] diff = Files.readAllBytes(new File(diffPath).toPath());
            try (OutputStream out = new FileOutputStream(newFile)) {
                Patch.patch(old, diff, out);
            }
            return 0;
        } catch (Exception e) {
            Logger.e(TAG, "bspatch失败：" + e.getMessage());
            newFile.delete();
            return -1;
        }
    }
}
