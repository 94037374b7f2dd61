package cn.prilafen.android.stages.bean.detail;

import cn.prilafen.android.stages.bean.PeriodInfo;
import cn.prilafen.android.stages.bean.UnitaryInfo;

import java.io.Serializable;

/**
 * 一个规格（SKU）的价格、库存与购买限制
 */
public class DetailSpecBean implements Serializable {
    public String productId;
    public String imgPath;
    public int status;
    public int supplierSaleStatus;
    public int stockStateId;
    public int remainNum;
    public String remainNumDesc;
    public int limitBuyNum;
    public LimitBuyInfo limitBuyInfo;
    public StartSaleInfo startSalesInfo;
    public boolean loanable;
    public PeriodInfo periodInfo;
    public float salesPrice;
    public String salesPriceStr;
    public String secKillPriceStr;
    public int secKillStatus;
    public float unitaryDirectBuyPrice;
    public UnitaryInfo unitaryInfo;
    public ShareBuyInfo shareBuyInfo;
    public boolean shareProductAndSwitchOn;
    public boolean endUpStart;

    public boolean hasStartNum() {
        return startSalesInfo != null && startSalesInfo.startSalesNum > 0;
    }

    public boolean inSecKill() {
        return secKillStatus == 1;
    }

    public boolean isEndUpStart() {
        return endUpStart;
    }

    public boolean isShareProductAndSwitchOn() {
        return shareProductAndSwitchOn;
    }

    public boolean isUnitary() {
        return unitaryInfo != null && unitaryInfo.isUnitary;
    }
}
