package cn.prilafen.android.user.model;

import java.io.Serializable;

public class EvaluateOutput implements Serializable {
    public int coinAmount;
    public String commentShareUrl;
}
