package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Orders waiting for a review: how many, and one page of them.
 */
public class UnCommentListOutput implements Serializable {
    public int total;
    public List<CommentUnListBean> list;
}
