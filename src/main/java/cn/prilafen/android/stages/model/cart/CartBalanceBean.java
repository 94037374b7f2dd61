package cn.prilafen.android.stages.model.cart;

import java.io.Serializable;
import java.util.List;

public class CartBalanceBean implements Serializable {
    public long productId;
    public int productNum;
}
