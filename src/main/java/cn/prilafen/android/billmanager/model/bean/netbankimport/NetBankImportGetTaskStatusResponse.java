package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportGetTaskStatusResponse implements Serializable {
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
}
