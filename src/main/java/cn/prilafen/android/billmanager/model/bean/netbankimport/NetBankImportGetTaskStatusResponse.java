package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportGetTaskStatusResponse implements Serializable {
    public String taskId;
    /**
     * 能否重发验证码
     */
    public boolean refreshEnabled;
    /**
     * 需要用户输入时的要求（验证码）
     */
    public Input input;
    /**
     * 所处阶段，如 RECEIVE
     */
    public String phase;
    /**
     * 阶段状态，如 DOING、DONE_SUCC
     */
    public String phaseStatus;
    public String desc;
    /**
     * 本阶段的进度 (0~100)
     */
    public int progress;

    public static class Input implements Serializable {
        /**
         * img 为图形验证码（value 为 base64 图片），否则为短信验证码
         */
        public String type;
        public String value;
        public int waitSeconds;
    }
}
