package cn.prilafen.dnh.model.request;

import java.util.List;

public class RepayOrderInput {
    public String loanAmount;
    public int period;
    public long debitCardId;
    public long creditCardId;
    public String frontFee;
    public String version;
    public String channel;
    public String productId;
    public List<String> ticketIds;
}
