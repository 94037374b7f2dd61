package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.InstallInfo;

import java.util.List;

/**
 * 借款分期详情：status 0 还款中，1 已结清，2 逾期
 */
public class StageDetailOutput {

    public int status;
    public String statusMsg;
    public String loanAmount;
    public int tenor;
    public String totalNeedPay;
    public String totalPaid;
    public String loanTime;
    public String prepaymentFee;
    public List<InstallInfo> periods;
}
