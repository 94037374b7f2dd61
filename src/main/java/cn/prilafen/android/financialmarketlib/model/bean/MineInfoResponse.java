package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 我的：预估额度
 */
public class MineInfoResponse implements Serializable {
    public int estimatedStatus;
    public String estimatedAmount;
}
