/*
 * Applies a downloaded diff archive to the H5 resource tree and reports the outcome to the state
 * machine. handle picks the remote and current version strings and extracts the archive. It then
 * copies each module's current version into the patched directory under the new version's name and
 * walks the extracted tree, where each entry name's suffix chooses delete, binary patch, rename or
 * plain copy. On success it marks completion and moves the patched directory into place unless the
 * cache is in use. The remoteVersion and currentVersion fields are set first in handle and only
 * used to build the archive name and the extracted directory name.
 */
package cn.prilafen.android.hybrid.update.statehandler;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.bspatch.H5ResourcePatch;
import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.CacheMappingTable;
import cn.prilafen.android.hybrid.trace.H5PackageTraceData;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.DebugAutoUpdateConfig;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.event.FSMEventBuilder;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.ExtractUtils;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.hybrid.utils.IOUtils;
import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 差分包更新过程
 */
@NBSInstrumented
public class BsPatchStateHandler extends AbstractStateHandler {

    /**
     * Set at the start of each handle call; together with currentVersion it names the archive and
     * its extracted "<remote>_<current>_patch" directory.
     */
    private String remoteVersion;
    private String currentVersion;

    BsPatchStateHandler(AutoUpdateFSM fsm) {
        super(fsm);
    }

    /**
     * Steps run in a fixed order: extract, check the extracted directory, copy current into
     * patched, patch, apply. Each path through this method dispatches exactly one success or fail
     * event to the state machine.
     */
    @Override
    public void handle() {
        // 确定新旧版本号
        // 1. 获取请求时的服务器版本号做为新版本号 @params 0 代表请求时的服务器版本
        // 2. 获取当前版本号 @params 1 代表当前版本
        if (BaseConfig.getLoginFlag() && DebugAutoUpdateConfig.isDebug) {
            // The debug versions are used only when the user is logged in and the debug flag is
            // set; otherwise both versions come from UpdateUtils.
            remoteVersion = DebugAutoUpdateConfig.remoteVersion;
            currentVersion = DebugAutoUpdateConfig.currentVersion;
        } else {
            remoteVersion = String.valueOf(UpdateUtils.getVersion(0));
            currentVersion = String.valueOf(UpdateUtils.getVersion(1));
        }

        // 解压差分包
        String bsFileName = PatchUtils.getDiffFileName(remoteVersion, currentVersion);
        // The archive is looked up in the diff download directory under the name PatchUtils
        // derives from the two versions, so both versions must already be set.
        String bsFilePath = FsmConfig.getDiffDownloadDir() + File.separator + bsFileName;

        boolean hasSuccess = ExtractUtils.extractFile(bsFilePath, FsmConfig.getDiffUnzipDir());
        if (hasSuccess) {
            // With remote "5" and current "3" the archive must unpack to <diffUnzipDir>/5_3_patch;
            // any other layout fails the check below.
            String patchDirPath = FsmConfig.getDiffUnzipDir()
                    + File.separator
                    + String.format("%s_%s_patch", remoteVersion, currentVersion);
            File principalPath = new File(patchDirPath);
            // 容错
            if (!principalPath.exists() || !principalPath.isDirectory()) {
                PatchUtils.writeError("diff包解压目录异常：" + principalPath.getAbsolutePath());
                Logger.error(TAG, "diff包解压目录异常：" + principalPath.getAbsolutePath());
                // The unexpected path is removed before the fail event, so nothing from this
                // extraction stays in the unzip directory.
                FileUtils.delete(principalPath);
                fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
                return;
            }

            // 拷贝文件到h5patched
            boolean isCopyComplete = copyCurrentToPatched();
            // The copy must succeed first, because patchMain resolves every target under
            // patched/<module>/<newVersion>, which only the copy and its rename create.
            if (isCopyComplete) {//拷贝成功，合并差分文件
                try {
                    // patchMain throws when any entry fails, and applyPatchedResult throws when
                    // the swap into current fails; both reach the catch below.
                    patchMain(principalPath);
                    // 成功生成后要打上标记
                    applyPatchedResult();

                    PatchUtils.writeLog("差分包合并成功");
                    fsm.showDebugToast("差分包合并成功");
                    fsm.dispatchEvent(FSMEventBuilder.buildSuccessEvent());
                    HybridTraceUtils.h5UpdateEvent(H5PackageTraceData.PACKAGE_UPDATE_BS_PART_UPDATE_SUCCESSS, "");
                } catch (Exception e) {
                    fsm.showDebugToast("差分包合并失败");
                    PatchUtils.writeError("差分包合并失败:" + e.getMessage());
                    Logger.error(TAG, "patchMain:" + e.getMessage());
                    // 如果合并失败，清空patched目录
                    FileUtils.deleteFile(FsmConfig.getDiffPatchedDir());
                    FileUtils.deleteFile(FsmConfig.getDiffDownloadDir());
                    FileUtils.deleteFile(FsmConfig.getDiffDir());
                    fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
                    HybridTraceUtils.h5UpdateEvent(H5PackageTraceData.PACKAGE_UPDATE_BS_PART_UPDATE_FAILED, "");
                }
            } else {
                PatchUtils.writeError("copy失败！");
                Logger.error(TAG, "copy失败！");
                // 如果拷贝失败，清空patched目录
                FileUtils.deleteFile(FsmConfig.getDiffPatchedDir());
                fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
            }
        } else {
            PatchUtils.writeError("[解压diff包失败！]");
            Logger.error(TAG, "[解压diff包失败！]");
            //删除文件
            HybridTraceUtils.h5UpdateEvent(H5PackageTraceData.PACKAGE_UPDATE_BS_UNZIP_PATCH_FAILED, bsFileName);
            // The unreadable archive and the whole download directory are removed before the fail
            // event.
            FileUtils.deleteFile(bsFilePath);
            FileUtils.deleteFile(FsmConfig.getDiffDownloadDir());
            fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
        }
    }

    /**
     * 成功后继续操作
     */
    private void applyPatchedResult() throws Exception {
        // 成功生成后要打上标记
        UpdateUtils.generateDONE(3);
        // The DONE marker is written before this check, so it is set even when the swap is
        // skipped. While the cache is in use the patched directory is left as it is; otherwise a
        // failed rename into current throws, and a successful one rebuilds the cache mapping
        // table.
        if (CacheHelper.getInstance().getIsUsedCache()) {
            Logger.warn(TAG, "cache已被使用，下次启动再替换");
        } else {
            if (UpdateUtils.renameToCurrent(FsmConfig.getDiffPatchedDir()) == false) {
                PatchUtils.writeError("patched替换失败！");
                throw new Exception("patched替换失败！");
            } else {
                PatchUtils.writeLog("Patched替换current成功！");
                Logger.info(TAG, "Patched替换current成功！");
                CacheMappingTable.getInstance().generateMap();
            }
        }
    }

    /**********
     * 对差分包进行处理
     ********/
    private void patchMain(File principalPath) throws Exception {
        // 先拿到最外层解压出来的包，该包是没有后缀的模块的名字
        File[] dirs = principalPath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        // A null listing (unreadable directory) patches nothing and counts as success.
        if (dirs != null) {
            for (int i = 0; i < dirs.length; i++) {
                // The target for each module is patched/<module>/<newVersion>, which
                // copyCurrentToPatched produced by renaming the copied current version.
                File oldFile = new File(getPatchedDirPath(dirs[i].getName()));
                if (!resolveDirOrFile(oldFile, dirs[i])) {
                    throw new Exception("递归处理diff文件和目录过程中出错:" + dirs[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * 处理目录和文件
     */
    private boolean resolveDirOrFile(File oldFile, File diffFile) throws Exception {
        // @1 如果是删除消息
        if (diffFile.getName().endsWith(FsmConfig.SUFFIX_DELETE)) {
            // A delete entry is resolved against oldFile's parent; a target that is already absent
            // counts as success.
            if (!deleteOld(oldFile, diffFile.getName())) {
                PatchUtils.writeError("[patch过程，删除失败：" +
                        "diff:" + diffFile.getAbsolutePath() + "===" +
                        "oldPath:" + oldFile.getAbsolutePath() + "]");
                Logger.error(TAG,"[patch过程，删除失败：" +
                        "diff:" + diffFile.getAbsolutePath() + "===" +
                        "oldPath:" + oldFile.getAbsolutePath() + "]");
                return false;
            }
        } else if (!diffFile.isDirectory()) {// @2 如果是文件
            // Plain files go to resolveFile, where the name suffix chooses patch, rename or copy.
            return resolveFile(oldFile, diffFile);
        } else {// @3 如果是目录，则递归
            // Directories recurse depth-first and stop at the first failed child; a null listing
            // counts as success.
            File[] childrenArray = diffFile.listFiles();
            if (childrenArray != null) {
                for (File child : childrenArray) {
                    // 同步路径
                    String nextPath = trimSuffix(child.getName());
                    if (!resolveDirOrFile(new File(oldFile, nextPath), child)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 处理文件
     */
    private boolean resolveFile(File oldFile, File diffFile) throws Exception {
        // @1 如果是BS文件
        if (diffFile.getName().endsWith(FsmConfig.SUFFIX_DIFF)) {
            // A diff entry is patched against the old file; a non-zero result from the native
            // patch returns false, while missing inputs and hash mismatches throw.
            if (!bspatch(oldFile, diffFile)) {
                Logger.error(TAG, String.format("bsPatch失败:diff = %s,dest = %s",
                        diffFile.getAbsolutePath(), oldFile.getAbsolutePath()));
                return false;
            }
        } else if (diffFile.getName().endsWith(FsmConfig.SUFFIX_HASH)) {
            //2.如果是hash文件，啥都不干

        } else if (diffFile.getName().endsWith(FsmConfig.SUFFIX_RENAME)) {
            //3. 如果是重命名
            return rename(oldFile, diffFile);
        } else {
            // 4. 如果是其他文件，直接复制，覆盖
            File destFile = new File(oldFile.getParent());
            // Any other file is copied with oldFile's parent directory as the destination,
            // overwriting what is there.
            if (!UpdateUtils.copyFile(diffFile, destFile)) {
                PatchUtils.writeError(String.format("复制文件失败:src = %s,dest = %s",
                        diffFile.getAbsolutePath(), oldFile.getAbsolutePath()));
                Logger.error(TAG, String.format("复制文件失败:src = %s,dest = %s",
                        diffFile.getAbsolutePath(), oldFile.getAbsolutePath()));
                return false;
            }
        }
        return true;
    }

    /**
     * 重命名该文件
     */
    private boolean rename(File oldFile, File renameFile) throws IOException, JSONException {
        // The rename entry holds JSON with a "name" field. Empty content, a missing name, a target
        // outside the patched directory or a failed File.renameTo all return false; invalid JSON
        // throws and reaches handle's catch.
        String renameStr = IOUtils.readFile(renameFile);
        if (!TextUtils.isEmpty(renameStr)) {
            JSONObject renameObj = NBSJSONObjectInstrumentation.init(renameStr);
            String newName = renameObj.optString("name");
            if (!TextUtils.isEmpty(newName)) {
                File parent = oldFile.getParentFile();
                File newFile = new File(parent, newName);
                // The target is checked by canonical path, so a name containing ".." or a symlink
                // cannot move the file out of the patched directory.
                if (!isInsidePatchedDir(newFile)) {
                    PatchUtils.writeError("重命名目标路径不合法:" + newName);
                    Logger.error(TAG, "重命名目标路径不合法:" + newName);
                    return false;
                }
                return oldFile.renameTo(newFile);
            }
        }
        return false;
    }

    /**
     * 格式：dirA.del 代表：删除dirA
     * 格式：file1.del 代表：删除file1
     *
     * @return 成功删除，或者不存在被删除的文件，返回true
     */
    private boolean deleteOld(File oldPath, String deleteFilePath) {
        // The suffix is stripped and the name taken relative to oldPath's parent, e.g. "img" +
        // SUFFIX_DELETE with oldPath patched/m/v/img deletes patched/m/v/img.
        String filename = deleteFilePath.replace(FsmConfig.SUFFIX_DELETE, "");
        File deleteFile = new File(oldPath.getParentFile(), filename);
        if (!deleteFile.exists()) {// 本身不存在，直接返回成功
            return true;
        }
        return deleteFile.delete();
    }

    /**
     * bspatch文件差量更新
     */
    @SuppressWarnings("all")
    private boolean bspatch(File oldFile, File diffFile) throws Exception {
        // 去掉diff
        String diffFileName = diffFile.getName().replace(FsmConfig.SUFFIX_DIFF, "");

        // The hash entry is the diff's sibling with the suffix swapped: "app.js" + SUFFIX_DIFF
        // pairs with "app.js" + SUFFIX_HASH, whose JSON supplies the new "name" and its "hash".
        File parentFile = diffFile.getParentFile();
        String hashFileName = diffFileName + FsmConfig.SUFFIX_HASH;
        File hashFile = new File(parentFile, hashFileName);
        // 1. 检查hashFile是否存在
        if (!hashFile.exists()) {
            PatchUtils.writeError("必要hash文件不存在:" + hashFile.getAbsolutePath());
            throw new Exception("必要hash文件不存在:" + hashFile.getAbsolutePath());
        }
        // 2. 检查旧文件是否存在
        if (!oldFile.exists()) {
            PatchUtils.writeError("旧文件不存在:" + oldFile.getAbsolutePath());
            throw new Exception("旧文件不存在:" + oldFile.getAbsolutePath());
        }
        // 3. 拿到新文件名字和md5
        String hashFileStr = IOUtils.readFile(hashFile);
        JSONObject obj = NBSJSONObjectInstrumentation.init(hashFileStr);
        String newMd5 = obj.optString("hash");
        String newFileName = obj.optString("name");
        if (TextUtils.isEmpty(newMd5)) {
            PatchUtils.writeError("新文件hash值字段不存在:" + hashFileStr);
            throw new Exception("新文件hash值字段不存在:" + hashFileStr);
        }
        if (TextUtils.isEmpty(newFileName)) {
            PatchUtils.writeError("新文件名成字段不存在:" + hashFileStr);
            throw new Exception("新文件名成字段不存在:" + hashFileStr);
        }

        // The new file sits beside the old one under the name given in the hash file, and must
        // resolve inside the patched directory.
        File newFile = new File(oldFile.getParentFile(), newFileName);
        if (!isInsidePatchedDir(newFile)) {
            PatchUtils.writeError("新文件名路径不合法:" + hashFileStr);
            throw new Exception("新文件名路径不合法:" + hashFileStr);
        }
        // 4. 开始合并差分文件
        if (H5ResourcePatch.getINSTANCE().patch(oldFile.getAbsolutePath(),
                newFile.getAbsolutePath(),
                diffFile.getAbsolutePath()) != 0) {
            PatchUtils.writeError(String.format("bapatch执行失败！参数：\n[old:%s\nnew:%s\ndiff:%s]",
                    oldFile.getAbsolutePath(),
                    newFile.getAbsolutePath(),
                    diffFile.getAbsolutePath()));
            Logger.error(TAG, String.format("bapatch执行失败！参数：\n[old:%s\nnew:%s\ndiff:%s]",
                    oldFile.getAbsolutePath(),
                    newFile.getAbsolutePath(),
                    diffFile.getAbsolutePath()));
            return false;
        }
        // 5. md5校验
        if (!md5Check(newFile, newMd5)) {
            PatchUtils.writeError("md5校验失败！" + newFile.getAbsolutePath());
            throw new Exception("md5校验失败！" + newFile.getAbsolutePath());
        }
        // 6. 最后删除旧文件
        if (TextUtils.equals(oldFile.getName(), newFileName)) {
            // 如果新文件名和旧文件名相同，就不用删除了
            return true;
        } else {
            return FileUtils.delete(oldFile);
        }
    }

    /**
     * 判断文件是否位于patched目录内
     */
    private boolean isInsidePatchedDir(File file) throws IOException {
        // Both sides are canonicalised and a separator is appended, so the base directory itself
        // and a sibling such as "<patched>2/x" are both rejected.
        String base = new File(FsmConfig.getDiffPatchedDir()).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * md5校验
     */
    private boolean md5Check(File file, String newMd5) {
        String newFileMd5 = Utils.getMd5(file);
        // The comparison is exact and case-sensitive, so the "hash" field must use the same text
        // form that Utils.getMd5 returns.
        return TextUtils.equals(newFileMd5, newMd5);
    }

    /**
     * 返回待生成的合并后目录中该模块资源的完整路径
     */
    private String getPatchedDirPath(String moduleName) {
        // 获取待合并的模块版本号
        String version = UpdateUtils.getModuleVersionFromJson(moduleName, 0);
        // Index 0 selects the module's new version, e.g. module "HomePage" at version "b2" gives
        // <patched>/HomePage/b2.
        String path = FsmConfig.getDiffPatchedDir()
                + File.separator + moduleName
                + File.separator + version;
        return path;
    }

    /**
     * 去掉差分相关的后缀
     */
    private String trimSuffix(String name) {
        // String.replace removes every occurrence of each suffix, not only a trailing one.
        return name.replace(FsmConfig.SUFFIX_DELETE, "")
                .replace(FsmConfig.SUFFIX_DIFF, "")
                .replace(FsmConfig.SUFFIX_HASH, "")
                .replace(FsmConfig.SUFFIX_RENAME, "");
    }

    /**
     * 复制旧包文件到patched目录
     */
    private boolean copyCurrentToPatched() {
        // Each module directory in current is copied into patched and renamed to the new version.
        // The loop stops at the first failure with false; modules already copied stay until handle
        // deletes the patched directory.
        long start = System.currentTimeMillis();
        File currentDir = new File(FsmConfig.getH5CurrentDir());
        File[] dirs = currentDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        for (int i = 0; i < dirs.length; i++) {
            try {
                //1. 找到当前的版本号
                String currentVersion = UpdateUtils.getModuleVersionFromJson(dirs[i].getName(), 1);
                //2. 生成路径
                String desPath = FsmConfig.getDiffPatchedDir() + File.separator + dirs[i].getName();
                //3.拿到原路径
                String srcPath = dirs[i].getAbsolutePath() + File.separator + currentVersion;
                //4. copy到新的目录
                Logger.debug(TAG, String.format("bspatch复制：src=[%s],dest=[%s]", srcPath, desPath));
                if (!UpdateUtils.copyDir(srcPath, desPath)) {
                    PatchUtils.writeError(String.format("复制失败：src=[%s],dest=[%s]", srcPath, desPath));
                    Logger.error(TAG, String.format("复制失败：src=[%s],dest=[%s]", srcPath, desPath));
                    return false;
                } else {
                    //5. 拷贝出来后，要重命名包
                    String newVersion = UpdateUtils.getModuleVersionFromJson(dirs[i].getName(), 0);
                    // For module "HomePage" at current "a1" and new "b2", current/HomePage/a1 is
                    // copied into patched/HomePage, and patched/HomePage/a1 is then renamed to
                    // patched/HomePage/b2.
                    File openFile = new File(desPath + File.separator + currentVersion);
                    File newFile = new File(desPath + File.separator + newVersion);
                    if (!openFile.renameTo(newFile)) {
                        PatchUtils.writeError("重命名失败！！");
                        Logger.error(TAG, "重命名失败！！");
                        return false;
                    }
                }
            } catch (IOException e) {
                PatchUtils.writeError("拷贝异常：" + e.getMessage());
                Logger.error(TAG, "拷贝异常：" + e.getMessage());
                return false;
            }
        }
        long end = System.currentTimeMillis();
        // The elapsed copy time is only written to the debug log.
        Logger.debug(TAG, "[拷贝耗时：]" + (end - start));
        return true;
    }
}
