package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class PreOrderResponseBean implements Serializable {
    public int bizId;
    public long orderId;
    public String prePayOrderId;
    public boolean hasUnpayOrder;
}
