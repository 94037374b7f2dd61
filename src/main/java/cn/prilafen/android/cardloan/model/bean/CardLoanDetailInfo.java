package cn.prilafen.android.cardloan.model.bean;

import java.util.List;

/**
 * 贷款详情
 */
public class CardLoanDetailInfo {

    public String loanId;
    public int status;
    public String statusDesc;
    public String amount;
    /** 期数 */
    public String tenor;
    public String loanDate;
    /** 来源渠道 */
    public String sourceTypeDesc;
    /** 进度 */
    public List<CdlProgressInfo> details;
}
