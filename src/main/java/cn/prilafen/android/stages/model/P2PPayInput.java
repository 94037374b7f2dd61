package cn.prilafen.android.stages.model;

public class P2PPayInput {
    public float amount;
    public String repaymentId;
}
