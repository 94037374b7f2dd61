package cn.prilafen.android.user.model.request;

import java.io.Serializable;

public class QuerySupportBankInput implements Serializable {
    public int bankCardType;
}
