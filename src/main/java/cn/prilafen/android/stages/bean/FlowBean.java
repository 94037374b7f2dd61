package cn.prilafen.android.stages.bean;

import java.io.Serializable;

/**
 * 跳转来源：来源页名与来源位置标识（埋点用）
 */
public class FlowBean implements Serializable {
    public String pageName;
    public String pageId;

    public FlowBean() {
    }

    public FlowBean(String pageName, String pageId) {
        this.pageName = pageName;
        this.pageId = pageId;
    }
}
