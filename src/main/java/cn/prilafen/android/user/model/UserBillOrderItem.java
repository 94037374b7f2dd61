package cn.prilafen.android.user.model;

import java.io.Serializable;

public class UserBillOrderItem implements Serializable {
    public String money;
    public String name;
    public int orderType;
}
