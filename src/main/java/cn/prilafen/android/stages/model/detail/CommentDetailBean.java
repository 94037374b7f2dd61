package cn.prilafen.android.stages.model.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条评价：头像、昵称、内容与晒图
 */
public class CommentDetailBean implements Serializable {
    public String avatarUrl;
    public String nickName;
    public String commentContent;
    public ArrayList<String> largeImagePath;
}
