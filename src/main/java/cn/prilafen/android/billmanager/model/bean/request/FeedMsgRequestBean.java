package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;
import java.util.List;

public class FeedMsgRequestBean implements Serializable {
    public int sourceType;
    public long itemId;
    public String contact;
    public String msg;
    public List<String> tags;

    /**
     * 意见反馈
     */
    public FeedMsgRequestBean(String msg, String contact) {
        this.msg = msg;
        this.contact = contact;
    }

    /**
     * 账单报错：账单类型、账单 id、联系方式、描述和所选错误类型
     */
    public FeedMsgRequestBean(int sourceType, long itemId, String contact, String msg, List<String> tags) {
        this.sourceType = sourceType;
        this.itemId = itemId;
        this.contact = contact;
        this.msg = msg;
        this.tags = tags;
    }
}
