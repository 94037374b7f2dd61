package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 支付密码校验页展示的订单与支付方式信息（extra pay_info）
 */
public class LibPayInfo implements Serializable {

    public int bizCode;
    public int checkType;
    public int pageType;
    public int showStyle;
    public String payMoney;
    public String businessName;
    public String payIconUrl;
    public String paymentName;
    public String paymentType;
    public String bindingCardNo;
}
