package cn.prilafen.dnh.model.response;

/**
 * 额度查询：status 1 有额度、2 认证中、其他未认证；loanInfo.status 1 可借
 */
public class QueryQuotaOutput {
    public int status;
    public LoanInfo loanInfo;
    public boolean bindCreditCard;
    public String availableCredit;
    public String minQuotaBody;
    public int stagedNum;

    public static class LoanInfo {
        public int status;
        public String remark;
    }
}
