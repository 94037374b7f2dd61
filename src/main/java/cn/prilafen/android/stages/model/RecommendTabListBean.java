package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 频道页推荐分类（每个分类一组商品）
 */
public class RecommendTabListBean implements Serializable {
    public String title;
    public List<RecommendBean> tabList;
}
