package cn.prilafen.android.user.model;

import java.io.Serializable;

public class BankCardContractOutput implements Serializable {
    public int templateId;
    public String contractTypeName;
}
