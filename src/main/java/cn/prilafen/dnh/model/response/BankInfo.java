package cn.prilafen.dnh.model.response;

import java.io.Serializable;

public class BankInfo implements Serializable {
    public String cardLogo;
    public String cardName;
    public String bankName;
    public String bankLogo;
}
