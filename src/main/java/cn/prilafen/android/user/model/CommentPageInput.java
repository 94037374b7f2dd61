package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * A page of the review lists (pageNo from 1).
 */
public class CommentPageInput implements Serializable {
    public int pageNo;
    public int pageSize;
}
