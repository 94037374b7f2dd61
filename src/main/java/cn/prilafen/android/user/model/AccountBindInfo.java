package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AccountBindInfo implements Serializable {
    public String nickName;
    public int accountType;
}
