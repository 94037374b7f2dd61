package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class MemberFairDiscountBean implements Serializable {
    public Float discountAmount;
    public String tips;
}
