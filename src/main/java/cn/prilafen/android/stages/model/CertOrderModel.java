package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class CertOrderModel implements Serializable {
    public boolean isVirtual;
    public long orderId;
    public double orderPrice;
}
