package cn.prilafen.android.trip.model.train.response;

import java.io.Serializable;

/**
 * 下单使用的 12306 账号
 */
public class AccountInfo implements Serializable {

    private String accountId;
    private String accountNo;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
