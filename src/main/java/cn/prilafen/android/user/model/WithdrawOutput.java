package cn.prilafen.android.user.model;

import java.io.Serializable;

public class WithdrawOutput implements Serializable {
    public String cashAmount;
    public String cashOrderTime;
}
