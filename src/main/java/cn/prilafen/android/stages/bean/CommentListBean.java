package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：每条评论可带回复（replyList），replyType 2 为回复某人（toNickName）
 */
public class CommentListBean implements Serializable {
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        public String commentId;
        public String icon;
        public String nickName;
        public String toNickName;
        public String content;
        public String createTime;
        public long fromMemberId;
        public int replyType;
        public int replyCount;
        public List<RowsBean> replyList;
        public boolean replayNeedShowAll;
        public boolean isRequestData;
    }
}
