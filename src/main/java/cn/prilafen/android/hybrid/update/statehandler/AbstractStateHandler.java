package cn.prilafen.android.hybrid.update.statehandler;

import cn.prilafen.android.hybrid.update.AutoUpdateFSM;

/**
 * 状态机一个状态的处理：完成后向 fsm 发出成功、失败或无需更新的事件
 */
public abstract class AbstractStateHandler {

    protected static final String TAG = "AutoUpdate";

    protected final AutoUpdateFSM fsm;

    AbstractStateHandler(AutoUpdateFSM fsm) {
        this.fsm = fsm;
    }

    public abstract void handle();

    public static AbstractStateHandler create(int state, AutoUpdateFSM fsm) {
        switch (state) {
            case AutoUpdateFSM.STATE_CHECK_VERSION:
                return new CheckVersionStateHandler(fsm);
            case AutoUpdateFSM.STATE_DOWNLOAD_DIFF:
                return new DownloadStateHandler(fsm, false);
            case AutoUpdateFSM.STATE_BSPATCH:
                return new BsPatchStateHandler(fsm);
            case AutoUpdateFSM.STATE_CHECK_BSPATCH:
                return new CheckBspatchStateHandler(fsm);
            case AutoUpdateFSM.STATE_DOWNLOAD_FULL:
                return new DownloadStateHandler(fsm, true);
            case AutoUpdateFSM.STATE_APPLY_FULL:
                return new ApplyFullStateHandler(fsm);
            default:
                throw new IllegalArgumentException("no handler for state " + state);
        }
    }
}
