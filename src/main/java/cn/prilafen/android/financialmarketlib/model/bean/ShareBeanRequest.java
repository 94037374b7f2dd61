package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareBeanRequest implements Serializable {
    public String url;

    public ShareBeanRequest(String url) {
        this.url = url;
    }
}
