package cn.prilafen.android.stages.dialog;

/**
 * 买家秀评论：评论列表里点了某条评论要回复
 */
public class CommentViewDialog {

    public interface OnReplyClickListener {
        /**
         * @param type 1 回复一级评论，2 回复楼中回复
         */
        void onClick(String toNickName, int type, String commentId, long toMemberId, String repliedCommentId);
    }
}
