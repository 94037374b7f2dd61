package cn.prilafen.android.user.model.request;

import java.io.Serializable;

public class QueryAuthStatusInput implements Serializable {
    public int bizType;
    public int authType;
}
