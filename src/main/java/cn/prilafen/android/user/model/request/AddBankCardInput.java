package cn.prilafen.android.user.model.request;

import java.io.Serializable;

public class AddBankCardInput implements Serializable {
    public String bankCardNumber;
    public String phoneNum;
    public String smsCode;
    public int smsType;
    public int cardType;
    public boolean autoRepay;
    public int bizCode;
    public int type;
}
