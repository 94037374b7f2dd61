package cn.prilafen.android.user.model;

import java.io.Serializable;

public class UserInfoInput implements Serializable {
    public String memberId;
}
