package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 首页标签配置
 */
public class BaseElement implements Serializable {
    public String name;
    public String url;
}
