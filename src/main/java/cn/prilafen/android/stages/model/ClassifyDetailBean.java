package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页右侧：一级分类的顶部图与各二级分类（每组一个标题和若干三级分类）
 */
public class ClassifyDetailBean implements Serializable {
    public BannerBean banner;
    public List<SecondaryClassifyCollectionBean> list;
}
