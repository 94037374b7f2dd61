package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class OrderCouponListOutput implements Serializable {
    public List<CouponListItemBean> unuseableList;
    public List<CouponListItemBean> useableList;
}
