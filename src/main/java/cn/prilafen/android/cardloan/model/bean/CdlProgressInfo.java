package cn.prilafen.android.cardloan.model.bean;

/**
 * 贷款进度的一步
 */
public class CdlProgressInfo {

    private String title;
    private String desc;
    /** 当前节点 */
    public boolean isCurrentNode;
    /** 明细项（不作为最后一步高亮） */
    private boolean detail;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isDetail() {
        return detail;
    }
}
