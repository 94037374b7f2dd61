package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentJsmTextOutput implements Serializable {
    public String order_list_text;
    public String order_list_icon;
    public String showMsg;
    public String showDownMsg;
}
