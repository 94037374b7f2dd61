package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class StagesPdCouponOutput implements Serializable {
    public String discountAmount;
    public int popSwitch;
}
