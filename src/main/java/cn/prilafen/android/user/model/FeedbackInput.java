package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackInput implements Serializable {
    public String contact;
    public String cateId;
    public String content;
    public List<FeedbackImageInput> images;
}
