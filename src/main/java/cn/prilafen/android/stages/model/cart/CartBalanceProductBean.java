package cn.prilafen.android.stages.model.cart;

import java.io.Serializable;
import java.util.List;

public class CartBalanceProductBean implements Serializable {
    public String errorReasonDesc;
    public long productId;
}
