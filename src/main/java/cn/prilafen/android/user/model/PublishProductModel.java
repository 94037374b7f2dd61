package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * The goods a buyer show is posted for.
 */
public class PublishProductModel implements Serializable {
    public String orderId;
    public String skuId;
    public String skuName;
    public String spec;
    public String imgUrl;

    public PublishProductModel(String orderId, String skuId, String skuName, String spec, String imgUrl) {
        this.orderId = orderId;
        this.skuId = skuId;
        this.skuName = skuName;
        this.spec = spec;
        this.imgUrl = imgUrl;
    }
}
