package cn.prilafen.android.stages.model.virtual;

public class RechargeQueryHistoryInput {
    public int typeId;
    public int spu;
    public int limit;
}
