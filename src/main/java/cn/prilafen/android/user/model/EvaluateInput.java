package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateInput implements Serializable {
    public String memberId;
    public String commentContent;
    public String commentSource;
    public String orderId;
    public String category;
    public List<CommentStarBean> commentStarList = new java.util.ArrayList<>();
    public String usefulCount;
    public String subCategory;
    public String commentParentId;
    public int businessType;
    public String commodityPrice;
    public long productCategoryId;
    public String userTotalScore;
    public int expFlag;
    public List<EvaFeedbackImageInput> largeImagePath = new java.util.ArrayList<>();
    public List<String> keys;
}
