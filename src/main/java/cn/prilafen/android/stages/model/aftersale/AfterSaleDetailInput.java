package cn.prilafen.android.stages.model.aftersale;

public class AfterSaleDetailInput {
    public long applyId;
}
