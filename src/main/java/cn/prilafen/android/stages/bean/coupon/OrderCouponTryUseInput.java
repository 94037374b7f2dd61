package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

import cn.prilafen.android.stages.model.SkuProductBean;

public class OrderCouponTryUseInput implements Serializable {
    public String activityKey;
    public float amount;
    public int selfLimit;
    public List<SkuProductBean> skus;
    public List<String> ticketIds;
}
