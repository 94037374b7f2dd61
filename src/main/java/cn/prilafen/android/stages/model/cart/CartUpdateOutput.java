package cn.prilafen.android.stages.model.cart;

import java.io.Serializable;

public class CartUpdateOutput implements Serializable {
    public long productId;
    public int productNum;
    public int canAdd;
    public String toast;
}
