package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class SimilarGoodsInfo implements Serializable {
    public boolean flag;
    public String imgUrl;
    public String item;
    public String mp;
    public String price;
    public String productId;
    public String suggestPriceStr;
    public String title;
    public boolean vip;
    public String vipPrice;

    public String getItem() {
        return item;
    }

    public String getPrice() {
        return price;
    }

    /**
     * 会员看会员价（没有会员价时仍是售价）
     */
    public String getPrice(boolean isVip) {
        return isVip && vipPrice != null ? vipPrice : price;
    }
}
