package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class PayCouponListBean implements Serializable {
    public List<CouponListItemBean> rpInfos;
}
