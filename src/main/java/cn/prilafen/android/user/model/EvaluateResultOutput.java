package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateResultOutput implements Serializable {
    public String linkUrl;
    public String imageUrl;
    public String order_list_icon;
    public String order_list_text;
    public List<EvaluateOrder> orderList;
    public List<EvaluateAd> adList;
    public List<CommentUnListBean> unCommentList;
    public List<EvaluateAd> advertisementList;
}
