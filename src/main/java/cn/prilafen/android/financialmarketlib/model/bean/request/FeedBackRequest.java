package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class FeedBackRequest implements Serializable {
    public String content;

    public FeedBackRequest(String content) {
        this.content = content;
    }
}
