package cn.prilafen.android.stages.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车里一个店铺的商品；rpFlag 1 有店铺券
 */
public class CartMerchantBean implements Serializable {
    public long merchantId;
    public String merchantName;
    public int rpFlag;
    public List<CartProductBean> productList;
}
