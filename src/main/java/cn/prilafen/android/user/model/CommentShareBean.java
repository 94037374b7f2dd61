package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentShareBean implements Serializable {
    public String linkUrl;
    public String imageUrl;
}
