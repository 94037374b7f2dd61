package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 订单详情：状态、流程三步、借款信息与推荐入口
 */
public class ApiOrderDetailResponse implements Serializable {
    public int productId;
    public String orderNo;
    public String name;
    public int status;
    public int subStatus;
    public int extendStageStatus;
    public int beforeApproveFlag;
    public boolean synchronousPayment;
    public int repayPartial;
    public boolean hideTop;
    public String remark;
    public boolean loanMarketOn;
    public String loanMarketUrl;
    public java.util.List<ProcessItem> processItems;
    public SimpleOrderInfo simpleOrderInfo;

    public static class ProcessItem implements Serializable {
        public String name;
        public String msg;
    }

    public static class SimpleOrderInfo implements Serializable {
        public String amount;
        public String term;
    }
}
