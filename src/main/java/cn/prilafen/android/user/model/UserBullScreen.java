package cn.prilafen.android.user.model;

import java.io.Serializable;

public class UserBullScreen implements Serializable {
    public String img;
    public String message;
    public String url;
}
