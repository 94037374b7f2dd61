package cn.prilafen.dnh.model.response;

import java.io.Serializable;
import java.util.List;

public class LoanPlan implements Serializable {
    public boolean selected;
    public int stagedNum;
    public String monthRepay;
    public int couponNumbers;
    public List<ContractInfo> contractInfos;
    public String frontFee;
    public String version;
    public String channelType;
    public String productId;
    public String total;
    public String principal;
    public String interest;
    public String stageFee;
    public String actualStageFee;
    public List<RepayItem> repaies;
}
