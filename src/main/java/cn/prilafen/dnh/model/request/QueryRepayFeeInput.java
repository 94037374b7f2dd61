package cn.prilafen.dnh.model.request;

import java.util.List;

public class QueryRepayFeeInput {
    public String loanAmount;
    public List<String> ticketIds;
    public int stagedNum;
    public List<Integer> needDetails;
}
