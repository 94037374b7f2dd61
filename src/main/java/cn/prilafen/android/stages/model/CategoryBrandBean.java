package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class CategoryBrandBean implements Serializable {
    public String imgUrl;
    public String linkUrl;
    public String title;
}
