package cn.prilafen.android.stages.model.cart;

public class CartUpdateInput {
    public long supplierId;
    public long productId;
    public int productNum;
}
