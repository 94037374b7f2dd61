package cn.prilafen.android.user.model;

import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import java.io.Serializable;

public class QQPhoneOutput extends LoginOutput implements Serializable {
    public String authAccessToken;
    public String authOpenid;
    public String authUnionid;
    public String memberPhone;
}
