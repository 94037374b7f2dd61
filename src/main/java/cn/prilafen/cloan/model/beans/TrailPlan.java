package cn.prilafen.cloan.model.beans;

import java.util.List;

/**
 * 试算出的一种分期方案
 */
public class TrailPlan {

    public int periods;
    public String monthlyDesc;
    public String perRepay;
    /** 首期还款，及用券前的首期还款 */
    public String downpayment;
    public String originalDownpayment;
    public List<InstallInfo> details;
    public boolean isSelected;
    /** 本地的“更多”入口项 */
    public boolean isMore;
}
