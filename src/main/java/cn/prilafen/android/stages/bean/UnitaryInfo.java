package cn.prilafen.android.stages.bean;

import java.io.Serializable;

/**
 * 会员特权价：isUnitary 有特权价，price 特权价，unitaryCashbackAmount 特权返现
 */
public class UnitaryInfo implements Serializable {
    public boolean isUnitary;
    public float price;
    public String unitaryCashbackAmount;
}
