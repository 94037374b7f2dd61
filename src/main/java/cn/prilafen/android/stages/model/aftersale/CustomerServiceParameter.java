package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;

/**
 * 客服会话的一个参数（key/value，hidden 不显示给用户）；type 为 commodityInfo 时带上商品信息
 */
public class CustomerServiceParameter implements Serializable {
    public String type;
    public String key;
    public String value;
    public boolean hidden;
    public String title;
    public String desc;
    public String pictureUrlString;
    public String urlString;
    public String note;
}
