package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class PayValidateInput implements Serializable {
    public Long orderId;
    public String rateName;
    public int tenor;
    public List<String> ticketIds;
}
