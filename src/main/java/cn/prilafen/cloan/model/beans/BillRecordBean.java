package cn.prilafen.cloan.model.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 借款记录
 */
public class BillRecordBean implements Serializable {

    public String loanId;
    public String purpose;
    public String loanTime;
    public String loanAmount;
    public int tenor;
    /** 1 还款中（进分期详情），其余进借款进度 */
    public int status;
    public String statusMsg;
    public String promotionMsg;
    public List<BillDetailBean> loanDetails;
}
