package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AuthForwardUrl implements Serializable {
    public String fqsAddress;
}
