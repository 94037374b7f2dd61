package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class CertOrderInput implements Serializable {
    public float amount;
    public String channel;
    public String downPaymentRate;
    public Long orderId;
    public float payAmount;
    public int payType;
    public int tenor;
    public List<String> ticketIds;
}
