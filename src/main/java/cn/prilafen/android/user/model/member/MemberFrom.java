package cn.prilafen.android.user.model.member;

import java.io.Serializable;

public class MemberFrom implements Serializable {
    public String anchor;
    public int bizId;
    public String from;
}
