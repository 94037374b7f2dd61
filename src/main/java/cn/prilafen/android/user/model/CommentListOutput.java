package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's reviews: how many, and one page of them.
 */
public class CommentListOutput implements Serializable {
    public int total;
    public List<CommentListBean> list;
}
