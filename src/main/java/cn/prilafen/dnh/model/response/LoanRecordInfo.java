package cn.prilafen.dnh.model.response;

import java.io.Serializable;

/**
 * 一笔借款记录：status 1 已放款，其他看借款进度
 */
public class LoanRecordInfo implements Serializable {
    public String loanId;
    public String bankLogo;
    public String bankName;
    public String loanDate;
    public String loanAmount;
    public int status;
    public String statusText;
    public String colorStart;
    public String colorEnd;
}
