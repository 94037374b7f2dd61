package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentUnListBean implements Serializable {
    public String imgUrl;
    public String skuName;
    public String paySuccessTime;
    public long orderId;
    public long spuId;
    public long skuId;
    public String price;
    public long productCategoryId;
    public String spec;
    public int businessType;
}
