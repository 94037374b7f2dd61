package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 贷超登录用户；jwt 与 lmToken 取自登录应答
 */
public class UserInfo implements Serializable {
    public String phoneNo;
    public String name;
    public String jwt;
    public String lmToken;
    public MInfos mInfos;

    public static class MInfos implements Serializable {
        public String withdrawAmount;
        public String collectNum;
        public String viewNum;
    }
}
