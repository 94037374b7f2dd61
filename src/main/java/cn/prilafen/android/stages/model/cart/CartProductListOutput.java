package cn.prilafen.android.stages.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车：各店铺的商品与会员引导（已开通 openVo / 未开通 unOpenVo）
 */
public class CartProductListOutput implements Serializable {
    public List<CartMerchantBean> list;
    public CartMemberGuideBean openVo;
    public CartMemberGuideBean unOpenVo;
}
