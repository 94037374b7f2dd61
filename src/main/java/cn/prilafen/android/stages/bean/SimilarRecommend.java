package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class SimilarRecommend implements Serializable {
    public List<SimilarGoodsInfo> recommendList;
}
