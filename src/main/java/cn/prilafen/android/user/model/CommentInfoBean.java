package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class CommentInfoBean implements Serializable {
    public String orderId;
    public String subCategory;
    public String commentContent;
    public String avatarUrl;
    public String nickName;
    public String commentTime;
    public String replayComment;
    public List<String> largeImagePath;
    public String starScore;
    public String commentTagUrl;
}
