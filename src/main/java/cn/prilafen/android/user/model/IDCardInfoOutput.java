package cn.prilafen.android.user.model;

import java.io.Serializable;

public class IDCardInfoOutput implements Serializable {
    public String idNumber;
}
