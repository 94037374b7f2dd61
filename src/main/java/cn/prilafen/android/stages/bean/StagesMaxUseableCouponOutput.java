package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class StagesMaxUseableCouponOutput implements Serializable {
    public String discountDesc;
    public String discountValue;
}
