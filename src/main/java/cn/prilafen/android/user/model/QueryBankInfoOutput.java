package cn.prilafen.android.user.model;

import java.io.Serializable;

public class QueryBankInfoOutput implements Serializable {
    public String bankName;
    public String bankLogo;
}
