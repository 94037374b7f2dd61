package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页专题：标题图与若干商品
 */
public class SubjectBean implements Serializable {
    public String title;
    public String imgUrl;
    public String linkUrl;
    public List<ProductBean> productList;
}
