package cn.prilafen.android.user.model;

import java.io.Serializable;

public class BankInfo implements Serializable {
    public String bankName;
    public String bankLogo;
    public String transactionLimitShow;
    public String dayLimitShow;
    public String firstLetter;
}
