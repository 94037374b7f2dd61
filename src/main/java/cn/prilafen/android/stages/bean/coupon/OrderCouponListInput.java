package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

import cn.prilafen.android.stages.model.SkuProductBean;

public class OrderCouponListInput implements Serializable {
    public float amount;
    public int selfLimit;
    public List<SkuProductBean> skus;
}
