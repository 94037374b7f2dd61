package cn.prilafen.dnh.model.request;

import java.util.List;

public class CouponPlanInput {
    public double amount;
    public String stagedNum;
    public List<String> ticketIds;
}
