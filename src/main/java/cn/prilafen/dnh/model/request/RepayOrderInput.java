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

    public RepayOrderInput() {
    }

    public RepayOrderInput(String loanAmount, int period, long creditCardId, long debitCardId, String frontFee,
                           String version, String productId, String channel) {
        this.loanAmount = loanAmount;
        this.period = period;
        this.creditCardId = creditCardId;
        this.debitCardId = debitCardId;
        this.frontFee = frontFee;
        this.version = version;
        this.productId = productId;
        this.channel = channel;
    }
}
