package cn.prilafen.android.stages.model;

import android.text.TextUtils;

import cn.prilafen.android.stages.bean.PeriodInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单页的一件商品（extra "product_info_list"）：数量、价格（售价、会员价、秒杀价、分期价、特权价）、
 * 返现、海外购类型与来源追踪
 */
public class OrderBean implements Serializable {
    public long productId;
    public String name;
    public String imgPath;
    public String spec;
    public int num;
    public float salesPrice;
    public String salesPriceStr;
    public String vipPriceStr;
    public String secKillPriceStr;
    public String suggestPrice;
    public String suggestPriceStr;
    public float oldPrice;
    public boolean skProduct;
    public boolean loanable;
    public boolean isPeriodProduct;
    public float periodizationPrice;
    public PeriodInfo periodInfo;
    public String minPayment;
    public int productLevel;
    public boolean useUnitary;
    public float unitaryPrice;
    public String unitaryCashbackAmount;
    public String cashbackAmountTotal;
    public String cashbackVipAmountTotal;
    public int overseasType;
    public String campaignId;
    public List<String> spms;
    public List<String> scms;
    public String failReason;
    public boolean isSelected;

    public float getSalesPrice() {
        return salesPrice;
    }

    /**
     * 会员看会员价（有的话），否则看售价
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
}
