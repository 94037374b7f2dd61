package cn.prilafen.android.user.model;

import java.io.Serializable;

public class MemberInfoOutput implements Serializable {
    public String realName;
    public String idNumber;
}
