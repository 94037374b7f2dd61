package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 宿主首页的产品与订单状态
 */
public class HomeProductInfo implements Serializable {
    public int productId;
    public String orderNo;
    public String name;
    public String logo;
    public String loanTimeLimit;
    public String loanMoneyLimit;
    public String url;
    public Integer orderStatus;
    public int subStatus;
    public int extendStageStatus;
    public int beforeApproveFlag;
    public boolean loanMarketOn;
    public boolean jyfShow;
}
