package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AddBankCardOutput implements Serializable {
    public int smsType;
}
