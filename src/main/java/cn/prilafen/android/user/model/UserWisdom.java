package cn.prilafen.android.user.model;

import java.io.Serializable;

public class UserWisdom implements Serializable {
    public String wisdomContent;
    public String author;
}
