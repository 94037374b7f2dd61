package cn.prilafen.android.user.model;

import java.io.Serializable;

public class SignOutput implements Serializable {
    public boolean signFlag;
    public String transSerialNo;
}
