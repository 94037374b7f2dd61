package cn.prilafen.android.stages.bean.detail;

import cn.prilafen.android.stages.bean.PeriodInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的基本信息。status 4 在售，supplierSaleStatus 1 商家在售；loanable 可分期
 */
public class DetailBaseInfo implements Serializable {
    public String productId;
    public long supplierId;
    public String name;
    public String imgPath;
    public String spec;
    public String specString;
    public int status;
    public int supplierSaleStatus;
    public float salesPrice;
    public String salesPriceStr;
    private String price;
    public String suggestPrice;
    public String suggestPriceStr;
    public String vipPriceStr;
    public String sharePriceStr;
    public float minPayment;
    public PeriodInfo periodInfo;
    public boolean loanable;
    public int loanProductLevel;
    public boolean canShare;
    public int isVip;
    public String cashbackAmountTotal;
    public String cashbackVipAmountTotal;
    public List<String> features;
    public String shareUrl;
    public boolean vip;

    public String getPrice() {
        return price == null ? salesPriceStr : price;
    }
}
