package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

import cn.prilafen.android.stages.model.ProductBean;

public class DetailRecommendOutput implements Serializable {
    public List<ProductBean> recommendList;
}
