package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class OrderOutput implements Serializable {
    public String bizId;
    public String errorReason;
    public List<OrderFailSkuInfo> failSkuInfos;
    public long orderId;
    public long payOrderId;
    public List<OrderFailSkuInfo> priceFailSkuList;
    public int status;
}
