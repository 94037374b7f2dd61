package cn.prilafen.android.trip.model.train.response;

/**
 * 12306 账号状态；loginStatus 2 为已登录
 */
public class Query12306StatusResp {

    private String accountNo;
    private int loginStatus;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }
}
