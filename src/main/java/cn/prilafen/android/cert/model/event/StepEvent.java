package cn.prilafen.android.cert.model.event;

/**
 * 认证步骤配置加载完成（成功，或失败及其原因）
 */
public class StepEvent {
    public final boolean success;
    public final String errorMsg;
    public final int errorCode;

    public StepEvent(boolean success) {
        this(success, null, 0);
    }

    public StepEvent(boolean success, String errorMsg, int errorCode) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }
}
