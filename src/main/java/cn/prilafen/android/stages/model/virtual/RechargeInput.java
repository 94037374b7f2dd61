package cn.prilafen.android.stages.model.virtual;

public class RechargeInput {
    public int unitId;
    public VirtualProductExtraCondition extraCondition;
}
