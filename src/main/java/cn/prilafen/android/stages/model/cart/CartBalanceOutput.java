package cn.prilafen.android.stages.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * 结算检查：可下单的与不能下单的商品；errorReason 2 为会员专享
 */
public class CartBalanceOutput implements Serializable {
    public List<CartBalanceProductBean> normalProductList;
    public List<CartBalanceProductBean> failProductList;
    public int errorReason;
    public long addressId;
}
