package cn.prilafen.android.stages.model.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页的评价：总数、好评率（showScore）与前几条评价
 */
public class ProductDetailCommentBean implements Serializable {
    public int count;
    public String showScore;
    public List<CommentDetailBean> comments;

    public boolean hasComment() {
        return comments != null && !comments.isEmpty();
    }
}
