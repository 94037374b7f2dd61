package cn.prilafen.android.user.model;

import java.io.Serializable;

public class EvaluateAwareRuleOutput implements Serializable {
    public String sucMsg;
    public String errMsg;
    public int wordNum;
    public int imgNum;
    public String order_list_text;
    public String showMsg;
    public String showDownMsg;
}
