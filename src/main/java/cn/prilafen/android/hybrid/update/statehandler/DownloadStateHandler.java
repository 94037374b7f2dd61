package cn.prilafen.android.hybrid.update.statehandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.hybrid.cache.LatestJson;
import cn.prilafen.android.hybrid.download.DownloadBean;
import cn.prilafen.android.hybrid.download.HybridDownloadManager;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.event.FSMEventBuilder;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.hybrid.utils.Utils;

/**
 * 下载：差分包（服务器版本_当前版本_patch.zip，没有当前包时直接失败转整包）或服务器清单中的全部模块整包
 */
class DownloadStateHandler extends AbstractStateHandler {

    private final boolean full;

    DownloadStateHandler(AutoUpdateFSM fsm, boolean full) {
        super(fsm);
        this.full = full;
    }

    @Override
    public void handle() {
        List<DownloadBean> tasks = new ArrayList<>();
        if (full) {
            FileUtils.deleteFile(FsmConfig.getFullDownloadDir());
            LatestJson remote = UpdateUtils.readLatestJson(0);
            if (remote != null && remote.getPackages() != null) {
                for (LatestJson.Package pkg : remote.getPackages()) {
                    tasks.add(new DownloadBean(pkg.getURL(), pkg.getMd5(),
                            FsmConfig.getFullDownloadDir() + File.separator + Utils.getFileNameFromUrl(pkg.getURL())));
                }
            }
        } else {
            long current = UpdateUtils.getVersion(1);
            if (current < 0) {
                fsm.dispatchEvent(FSMEventBuilder.buildFailEvent());
                return;
            }
            String remote = String.valueOf(UpdateUtils.getVersion(0));
            FileUtils.deleteFile(FsmConfig.getDiffDir());
            tasks.add(new DownloadBean(PatchUtils.generateDiffZipURL(remote, String.valueOf(current)), "",
                    FsmConfig.getDiffDownloadDir() + File.separator + PatchUtils.getDiffFileName(remote, String.valueOf(current))));
        }
        HybridDownloadManager manager = HybridDownloadManager.getInstance();
        manager.prepare();
        manager.addDownloadTasks(tasks);
        manager.setDownloadCallback(new HybridDownloadManager.DownloadManagerCallback() {
            @Override
            public void onDownloadFinish(boolean result, List<DownloadBean> errorList) {
                fsm.showDebugToast((full ? "整包" : "差分包") + "下载" + (result ? "成功" : "失败"));
                fsm.dispatchEvent(result ? FSMEventBuilder.buildSuccessEvent() : FSMEventBuilder.buildFailEvent());
            }
        });
        manager.startDownload();
    }
}
