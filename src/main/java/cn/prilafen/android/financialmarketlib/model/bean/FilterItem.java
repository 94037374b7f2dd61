package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 选中的一项筛选
 */
public class FilterItem implements Serializable {
    public String filterConfigCode;
    public String filterConfigOptionCode;
}
