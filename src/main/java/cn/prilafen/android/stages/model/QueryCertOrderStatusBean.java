package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class QueryCertOrderStatusBean implements Serializable {
    public int guestOrderStatusCode;
    public Long orderId;
    public Long payOrderId;
}
