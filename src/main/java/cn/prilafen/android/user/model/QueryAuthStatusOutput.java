package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class QueryAuthStatusOutput implements Serializable {
    public List<AuthItem> items;
}
