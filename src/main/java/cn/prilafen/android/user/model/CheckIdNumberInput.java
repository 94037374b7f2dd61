package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CheckIdNumberInput implements Serializable {
    public int type;
    public String idNumber;
    public String phoneNumber;
}
