package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;

/**
 * 申请售后的结果：售后单号
 */
public class AfterSaleApplyBean implements Serializable {
    public long applyId;
}
