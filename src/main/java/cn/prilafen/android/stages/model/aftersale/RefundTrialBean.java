package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;

/**
 * 退款明细的一项：名称、金额、说明
 */
public class RefundTrialBean implements Serializable {
    public String name;
    public double amount;
    public String flag;
}
