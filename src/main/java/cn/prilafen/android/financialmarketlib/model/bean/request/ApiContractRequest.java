package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 协议列表（pageCode 为所在页面）
 */
public class ApiContractRequest implements Serializable {
    public int productId;
    public String orderNo;
    public int pageCode;
    public String returnUrl;
}
