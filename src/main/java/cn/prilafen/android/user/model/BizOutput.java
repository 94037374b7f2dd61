package cn.prilafen.android.user.model;

/**
 * 用户的额度与业务状态（getMemberQuota）：总额度、认证进度、账单日，以及各业务（大额、消费贷、现金、月月）的额度
 */
public class BizOutput {
    public String totalAvailableAmount;
    public String totalAmount;
    public int accountStatus;
    public int authedBaseStep;
    public int totalBaseStep;
    public String billDay;
    public String billDueDay;
    public Quota dnhQuota;
    public Quota xfdQuota;
    public Quota xjQuota;
    public Quota yyQuota;

    /**
     * 一项业务的额度：status 为业务状态，billAmount 为本期账单金额
     */
    public static class Quota {
        public int status;
        public String billAmount;
    }
}
