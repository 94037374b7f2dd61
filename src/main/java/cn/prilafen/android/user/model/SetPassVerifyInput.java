package cn.prilafen.android.user.model;

import java.io.Serializable;

public class SetPassVerifyInput implements Serializable {
    public String bankCardId;
    public String name;
    public String bankCardNumber;
    public String idNumber;
    public String phoneNumber;
}
