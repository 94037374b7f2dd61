package cn.prilafen.android.user.model;

import java.io.Serializable;

public class CommentListBean implements Serializable {
    public String productPicUrl;
    public String productName;
    public String spec;
    public String linkUrl;
    public String commentId;
    public int businessType;
}
