package cn.prilafen.android.hybrid.update.event;

/**
 * 状态处理的结果，交给 AutoUpdateFSM 决定下一个状态
 */
public class FSMEvent {

    public static final int SUCCESS = 1;

    public static final int FAIL = 2;

    /**
     * 无需继续（已是最新版本）
     */
    public static final int FINISH = 3;

    public final int type;

    FSMEvent(int type) {
        this.type = type;
    }
}
