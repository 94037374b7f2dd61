package cn.prilafen.android.user.model;

import java.io.Serializable;

public class SourceType implements Serializable {
    public String sourceType;
}
