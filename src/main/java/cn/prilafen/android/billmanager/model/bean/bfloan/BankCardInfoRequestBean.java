package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BankCardInfoRequestBean implements Serializable {
    public int bizType;
    public Long defaultCardId;
}
