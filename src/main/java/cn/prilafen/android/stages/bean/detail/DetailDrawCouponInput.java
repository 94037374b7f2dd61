package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailDrawCouponInput implements Serializable {
    public String rpCode;
}
