package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class FairDiscountInput implements Serializable {
    public ProductSku sku;
    public OrderVGoods vgoods;
}
