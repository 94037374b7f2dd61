package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareBeanResponse implements Serializable {
    public boolean open;
    public String title;
    public String content;
    public String url;
    public String icon;
}
