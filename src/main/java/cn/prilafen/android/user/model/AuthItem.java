package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AuthItem implements Serializable {
    public int step;
    public int authState;
    public int grade;
    public int code;
    public String name;
}
