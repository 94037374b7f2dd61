package cn.prilafen.android.user.model;

import java.io.Serializable;

public class RelieveBindInput implements Serializable {
    public int accountType;
}
