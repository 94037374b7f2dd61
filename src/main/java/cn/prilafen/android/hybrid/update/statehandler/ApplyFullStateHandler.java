package cn.prilafen.android.hybrid.update.statehandler;

import java.io.File;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.CacheMappingTable;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.event.FSMEventBuilder;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.hybrid.utils.Utils;

/**
 * 把下载的整包逐个解压到 next 并核对 cache.json，写入服务器清单、打完成标记；缓存未被使用时立即替换 current
 */
class ApplyFullStateHandler extends AbstractStateHandler {

    ApplyFullStateHandler(AutoUpdateFSM fsm) {
        super(fsm);
    }

    @Override
    public void handle() {
        FileUtils.deleteFile(FsmConfig.getH5NextDir());
        FileUtils.deleteFile(FsmConfig.getNextDONE());
        File[] zips = new File(FsmConfig.getFullDownloadDir()).listFiles();
        boolean ok = zips != null && zips.length > 0;
        if (ok) {
            for (File zip : zips) {
                if (!Utils.extractAndVerifyFile(zip.getAbsolutePath(), FsmConfig.getH5NextDir())) {
                    PatchUtils.writeError("整包校验失败：" + zip.getName());
                    ok = false;
                    break;
                }
            }
        }
        ok = ok && UpdateUtils.copyFile(new File(FsmConfig.getGlobalLatestJson()), new File(FsmConfig.getH5NextDir()))
                && UpdateUtils.generateDONE(2);
        if (!ok) {
            FileUtils.deleteFile(FsmConfig.getH5NextDir());
            fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
            return;
        }
        if (CacheHelper.getInstance().getIsUsedCache()) {
            PatchUtils.writeLog("cache已被使用，下次启动再替换");
        } else if (UpdateUtils.renameToCurrent(FsmConfig.getH5NextDir())) {
            CacheMappingTable.getInstance().generateMap();
        }
        fsm.showDebugToast("整包更新成功");
        fsm.dispatchEvent(FSMEventBuilder.buildSuccessEvent());
    }
}
