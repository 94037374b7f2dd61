package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class WalletDialogRequestBean implements Serializable {
    public String userBankNo;
    public String orderId;

    public WalletDialogRequestBean(String userBankNo, String orderId) {
        this.userBankNo = userBankNo;
        this.orderId = orderId;
    }
}
