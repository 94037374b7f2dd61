package cn.prilafen.android.hybrid.update;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.CacheMappingTable;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.event.FSMEvent;
import cn.prilafen.android.hybrid.update.statehandler.AbstractStateHandler;
import cn.prilafen.android.hybrid.update.util.FSMGC;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 离线包自动更新的状态机。每个状态由一个状态处理者在后台线程完成，结果（成功/失败/无需更新）决定下一个状态：
 * <pre>
 * 检查版本 --成功--> 下载差分包 --成功--> 差分合并 --成功--> 校验合并结果 --> 结束
 *    |无需更新/失败 -> 结束      |失败          |失败
 *                               v              v
 *                            下载整包 --成功--> 解压整包替换 --> 结束
 * </pre>
 */
public class AutoUpdateFSM {

    private static final String TAG = "AutoUpdateFSM";

    public static final int STATE_IDLE = 0;
    public static final int STATE_CHECK_VERSION = 1;
    public static final int STATE_DOWNLOAD_DIFF = 2;
    public static final int STATE_BSPATCH = 3;
    public static final int STATE_CHECK_BSPATCH = 4;
    public static final int STATE_DOWNLOAD_FULL = 5;
    public static final int STATE_APPLY_FULL = 6;

    private static final AutoUpdateFSM INSTANCE = new AutoUpdateFSM();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private volatile int state = STATE_IDLE;

    public static AutoUpdateFSM getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    /**
     * 开始一轮更新；正在更新时不重复开始。先把上次已生成但未替换的包换上（若本次运行还没用过缓存）。
     */
    public synchronized void start() {
        if (state != STATE_IDLE) {
            return;
        }
        if (!CacheHelper.getInstance().getIsUsedCache()) {
            String pending = new File(FsmConfig.getPatchedDONE()).exists() ? FsmConfig.getDiffPatchedDir()
                    : new File(FsmConfig.getNextDONE()).exists() ? FsmConfig.getH5NextDir() : null;
            if (pending != null && UpdateUtils.renameToCurrent(pending)) {
                CacheMappingTable.getInstance().generateMap();
            }
        }
        moveTo(STATE_CHECK_VERSION);
    }

    public synchronized void dispatchEvent(FSMEvent event) {
        if (state == STATE_IDLE) {
            return;
        }
        moveTo(next(state, event.type));
    }

    private static int next(int state, int event) {
        switch (state) {
            case STATE_CHECK_VERSION:
                return event == FSMEvent.SUCCESS ? STATE_DOWNLOAD_DIFF : STATE_IDLE;
            case STATE_DOWNLOAD_DIFF:
                return event == FSMEvent.SUCCESS ? STATE_BSPATCH : STATE_DOWNLOAD_FULL;
            case STATE_BSPATCH:
                return event == FSMEvent.SUCCESS ? STATE_CHECK_BSPATCH : STATE_DOWNLOAD_FULL;
            case STATE_DOWNLOAD_FULL:
                return event == FSMEvent.SUCCESS ? STATE_APPLY_FULL : STATE_IDLE;
            default:
                return STATE_IDLE;
        }
    }

    private void moveTo(int newState) {
        Logger.info(TAG, "state " + state + " -> " + newState);
        if (newState == STATE_IDLE) {
            FSMGC.gc();
            state = STATE_IDLE;
            return;
        }
        state = newState;
        final AbstractStateHandler handler = AbstractStateHandler.create(newState, this);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.handle();
                } catch (RuntimeException e) {
                    Logger.error(TAG, "state " + newState + " failed", e);
                    PatchUtils.writeError("状态处理异常：" + e.getMessage());
                    dispatchEvent(cn.prilafen.android.hybrid.update.event.FSMEventBuilder.buildFailEvent());
                }
            }
        });
    }

    /**
     * 调试登录时提示更新进度，并写入更新日志
     */
    public void showDebugToast(String msg) {
        PatchUtils.writeLog(msg);
        Utils.showDebugToast(msg);
    }
}
