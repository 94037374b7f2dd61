package cn.prilafen.android.stages.bean;

import java.io.Serializable;

/**
 * 分期：每期 minPayment，共 period 期
 */
public class PeriodInfo implements Serializable {
    public float minPayment;
    public int period;
}
