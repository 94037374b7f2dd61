package cn.prilafen.android.stages.model.aftersale;

public class ReadyApplyInput {
    public long orderId;
    public long productId;
    public int productNum;
}
