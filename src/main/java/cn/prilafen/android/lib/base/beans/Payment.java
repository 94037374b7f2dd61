package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 支付方式（银行卡等）。isDefault 为 "Y" 表示默认，isAvailable 为 "V" 表示可用。
 */
public class Payment implements Serializable {

    private String accId;
    private String paymentType;
    private String paymentName;
    private String bankLogo;
    private String bindingCardNo;
    private String isDefault;
    private String isAvailable;
    private String unavailableType;

    public String getAccId() {
        return accId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBindingCardNo() {
        return bindingCardNo;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public String getUnavailableType() {
        return unavailableType;
    }
}
