package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackListOutput implements Serializable {
    public List<FeedBackCateInfo> cates;
}
