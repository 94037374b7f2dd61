package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class OrderFailSkuInfo implements Serializable {
    public String errorReasonDesc;
    public float nowPrice;
    public float price;
    public long productId;
}
