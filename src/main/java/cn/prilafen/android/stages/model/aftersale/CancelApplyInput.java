package cn.prilafen.android.stages.model.aftersale;

public class CancelApplyInput {
    public long applyId;
}
