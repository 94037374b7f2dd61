package cn.prilafen.android.stages.model.cart;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车里的一行：商品，或列表自己加的登录提示（isLoginType）、空购物车（isEmptyType）、
 * 店铺标题（isMerchantType）与推荐（isRecommendType）行。
 * status 1 可售；canAdd 1 可再加件数；seniorActivityType GPPRODUCT 拼团、SKPRODUCT 秒杀
 */
public class CartProductBean implements Serializable {
    public long productId;
    public long supplierId;
    public long merchantId;
    public String merchantTitle;
    public String title;
    public String imgUrl;
    public String spec;
    public int num;
    public int status;
    public int stock;
    public int canAdd;
    public String remainNumDesc;
    public String productDetailUrl;
    public float salesPrice;
    public String salesPriceStr;
    public String vipPriceStr;
    public String suggestPrice;
    public String suggestPriceStr;
    public String secKillPriceStr;
    public boolean skProduct;
    public String seniorActivityType;
    public String seniorActivityPriceStr;
    public int overseasType;
    public String cashbackAmountTotal;
    public String cashbackVipAmountTotal;
    public String campaignId;
    public List<String> spms;
    public List<String> scms;
    public int wholesaleFlag;
    public String wholesalePriceStr;
    public String wholesaleVipPriceStr;
    public String wholesalePriceUnitDesc;
    public boolean selected;
    public boolean merchantSelected;
    public boolean hasRp;
    public boolean isLoginType;
    public boolean isEmptyType;
    public boolean isMerchantType;
    public boolean isRecommendType;

    /**
     * 显示的价格：会员看会员价，否则看售价
     */
    public float getSalesPrice(boolean vipPrice) {
        if (vipPrice && !TextUtils.isEmpty(vipPriceStr)) {
            try {
                return Float.parseFloat(vipPriceStr);
            } catch (NumberFormatException e) {
                return salesPrice;
            }
        }
        return salesPrice;
    }

    /**
     * 下单返现金额（会员与非会员不同），没有返现时为空
     */
    public String getReturnCash() {
        return TextUtils.isEmpty(cashbackAmountTotal) || "0".equals(cashbackAmountTotal) ? "" : cashbackAmountTotal;
    }

    public boolean isWholeSaleProduct() {
        return wholesaleFlag == 1;
    }
}
