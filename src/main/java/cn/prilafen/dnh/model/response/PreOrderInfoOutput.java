package cn.prilafen.dnh.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 借款试算：可选期数与默认期数、费用计划、借款卡与还款卡、合同；loanSuperMarket 不为空时资金不足
 */
public class PreOrderInfoOutput {
    public String loanQuestionUrl;
    public String loanSuperMarket;
    public String systemBusyMsg;
    public CardBean creditCard;
    public CardBean debitCard;
    public List<String> periods;
    public int defaultPeriod;
    public List<LoanPlanBean> loanPlans;
    public String contractName;
    public String contractUrl;

    public static class CardBean {
        public String bankName;
        public String bankCardNumber;
        public int bankCardId;
        public String bankLogo;
    }

    public static class LoanPlanBean {
        public String monthRepay;
        public String interest;
        public String stageFee;
        public String frontFee;
        public int couponNumers;
        public String version;
        public String productId;
        public String channelType;
        public List<RepaiesListBean> repaies;
    }

    public static class RepaiesListBean implements Serializable {
        public String repayDate;
        public String repayAmount;
        public String remark;
    }
}
