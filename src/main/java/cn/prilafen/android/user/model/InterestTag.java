package cn.prilafen.android.user.model;

import java.io.Serializable;

public class InterestTag implements Serializable {
    public int id;
    public String name;
}
