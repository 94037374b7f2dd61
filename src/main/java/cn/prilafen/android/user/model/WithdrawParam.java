package cn.prilafen.android.user.model;

import java.io.Serializable;

public class WithdrawParam implements Serializable {
    public String amount;
    public String ticketId;
    public String business;
}
