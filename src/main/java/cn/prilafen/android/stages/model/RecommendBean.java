package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {
    public String recommendClassId;
    public List<ProductBean> recommendList;
}
