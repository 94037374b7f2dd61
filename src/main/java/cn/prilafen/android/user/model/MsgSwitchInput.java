package cn.prilafen.android.user.model;

import java.io.Serializable;

public class MsgSwitchInput implements Serializable {
    public int msgClass;
    public int delFlag;
}
