package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class ProductPromotionInfoBean implements Serializable {
    public StagesDetailOutput.CouponInfo couponInfo;
}
