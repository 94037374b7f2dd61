package cn.prilafen.android.user.model;

import java.io.Serializable;

public class WithdrawInput implements Serializable {
    public String business;
    public String ticketId;
    public String amount;
}
