package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 订单列表：订单、未读数与贷款超市入口
 */
public class OrderItemResponse implements Serializable {
    public java.util.List<OrderItem> orderList;
    public ApiOrderStatusResponse unRead;
    public java.util.List<IconItem> iconList;
    public boolean loanMarketOn;
    public String loanMarketUrl;

    public static class OrderItem implements Serializable {
        public int productId;
        public String orderNo;
        public String productName;
        public String logoPicUrl;
        public String amount;
        public int status;
        public int subStatus;
        public int extendStageStatus;
        public boolean loanMarketOn;
        public String consumerHotline;
        public String currentRepaymentAmount;
        public String currentRepaymentDateStr;
    }

    public static class IconItem implements Serializable {
        public String logoPicUrl;
        public String productName;
        public String redirectUrl;
        public int productId;
    }
}
