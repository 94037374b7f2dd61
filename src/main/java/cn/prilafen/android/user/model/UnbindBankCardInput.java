package cn.prilafen.android.user.model;

import java.io.Serializable;

public class UnbindBankCardInput implements Serializable {
    public int bankCardId;
    public String bankCardNumber;
    public int invokeVcc;
    public BankCardItem bankCardModifyReq;
}
