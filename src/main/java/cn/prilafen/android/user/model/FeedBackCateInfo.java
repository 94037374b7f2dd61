package cn.prilafen.android.user.model;

import java.io.Serializable;

public class FeedBackCateInfo implements Serializable {
    public long cateId;
    public String cateName;
}
