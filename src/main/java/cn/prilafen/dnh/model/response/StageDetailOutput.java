package cn.prilafen.dnh.model.response;

import cn.prilafen.dnh.model.beans.InstallInfo;
import java.util.List;

/**
 * 分期详情：status 0 正常、1 已结清、2 逾期
 */
public class StageDetailOutput {
    public String loanId;
    public int status;
    public String statusMsg;
    public String contractUrl;
    public BankDetail bankDetail;
    public String loanAmount;
    public int tenor;
    public String totalNeedPay;
    public String totalPaid;
    public String loanTime;
    public String prepaymentFee;
    public List<InstallInfo> periods;

    public static class BankDetail {
        public String bankLogo;
        public String bankName;
    }
}
