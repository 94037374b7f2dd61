package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AutoRepayInput implements Serializable {
    public int bankCardId;
    public int bizType;
}
