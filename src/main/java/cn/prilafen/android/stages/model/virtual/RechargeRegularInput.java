package cn.prilafen.android.stages.model.virtual;

public class RechargeRegularInput {
    public int type;
}
