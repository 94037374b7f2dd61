package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 一项筛选条件及其选项
 */
public class FilterResponse implements Serializable {
    public String code;
    public String name;
    public java.util.List<Option> options;

    public static class Option implements Serializable {
        public String code;
        public String name;
        public int isSelected;
    }
}
