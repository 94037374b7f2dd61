/*
 * Module identifiers for event tracking: each constant pairs a business line number with a
 * three-digit module code and a label. getModuleId joins the two into the id used as the prefix of
 * BmPageEnum page ids.
 */
package cn.prilafen.android.billmanager.common.events;

/**
 * 模块唯一标识: 业务线+模块标识
 */
public enum BmModuleEnum {

    BM_MODULE_MAIN(11,"001", "首页"),
    BM_MODULE_ADDBILL(11,"002", "添加账单"),
    BM_MODULE_ADDCREDIT(11,"003", "添加信用卡账单"),
    BM_MODULE_CRETEBILL(11,"004", "创建账单"),
    BM_MODULE_DETAIL(11,"005", "详情页"),
    BM_MODULE_FEEDBACK(11,"006", "意见反馈"),
    BM_MODULE_BANKA(11,"008", "办信用卡"),
    BM_MODULE_REPAYMENT(11,"010", "信用卡还款"),
    BM_MODULE_AUTH(11,"011", "登录授权"),
    BM_MODULE_OVERVIEW(11,"012", "账单总览"),
    BM_MODULE_HIDDENCARDMANAGER(11,"013", "注销卡管理");

    // 业务线
    private int bizLine;
    // 模块标识
    private String moduleId;
    // 模块描述
    private String description;

    BmModuleEnum(int bizLine, String moduleId, String description){
        this.bizLine = bizLine;
        this.moduleId = moduleId;
        this.description = description;
    }

    public final int getBizLine() {
        return bizLine;
    }

    /**
     * Setters change the enum constant itself, so the new value holds for the whole process and
     * for every page id built from this module.
     */
    public final void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public final String getModuleId() {
        // Adding an int to a String concatenates them: 11 and "002" give "11002".
        return bizLine + moduleId;
    }

    public final void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
