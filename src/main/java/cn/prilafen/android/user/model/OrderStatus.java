package cn.prilafen.android.user.model;

import java.io.Serializable;

public class OrderStatus implements Serializable {
    public int unpaidCount;
    public int unreceivedCount;
    public int undeliveredCount;
}
