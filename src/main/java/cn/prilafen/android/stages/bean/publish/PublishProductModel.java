package cn.prilafen.android.stages.bean.publish;

import java.io.Serializable;

/**
 * 买家秀发布页的商品：订单号、sku 与商品标题 / 规格 / 图
 */
public class PublishProductModel implements Serializable {
    public String orderId;
    public String skuId;
    public String productTitle;
    public String productDesc;
    public String productIcon;

    public PublishProductModel() {
    }

    public PublishProductModel(String orderId, String skuId, String productTitle, String productDesc, String productIcon) {
        this.orderId = orderId;
        this.skuId = skuId;
        this.productTitle = productTitle;
        this.productDesc = productDesc;
        this.productIcon = productIcon;
    }
}
