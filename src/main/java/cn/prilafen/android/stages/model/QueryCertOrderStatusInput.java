package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class QueryCertOrderStatusInput implements Serializable {
    public Long orderId;
    public float payAmount;
}
