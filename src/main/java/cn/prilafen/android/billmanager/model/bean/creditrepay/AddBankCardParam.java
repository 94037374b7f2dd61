package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class AddBankCardParam implements Serializable {
    public boolean isDepositCard;
    public boolean autoRepay;
    public int bizCode;
    public int type;
    public int intentType;
}
