package cn.prilafen.android.user.model;

import java.io.Serializable;

public class WithdrawResult implements Serializable {
    public String amount;
    public String time;
    public String cardName;
}
