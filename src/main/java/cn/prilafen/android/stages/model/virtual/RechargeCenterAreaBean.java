package cn.prilafen.android.stages.model.virtual;

import cn.prilafen.android.stages.model.CategoryBrandBean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值中心的一个分区：标题、品牌与“查看全部”的链接
 */
public class RechargeCenterAreaBean implements Serializable {
    public String areaName;
    public String areaAllLinkUrl;
    public List<CategoryBrandBean> dataList;
}
