package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 产品列表：排序、分类与筛选条件
 */
public class LoanListRequest implements Serializable {
    public String sortName;
    public String classifyCode;
    public java.util.ArrayList<cn.prilafen.android.financialmarketlib.model.bean.FilterItem> filterItems;
}
