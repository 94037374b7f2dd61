package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 提现试算
 */
public class ApiWithdrawCalcRequest implements Serializable {
    public int productId;
    public String orderNo;
    public String amount;
    public int timeNum;
    public int timeUnit;
}
