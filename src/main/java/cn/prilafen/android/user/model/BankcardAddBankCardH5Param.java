package cn.prilafen.android.user.model;

import java.io.Serializable;

public class BankcardAddBankCardH5Param implements Serializable {
    public boolean isDepositCard;
    public boolean autoRepay;
    public int intentType;
    public int bizCode;
    public int type;
}
