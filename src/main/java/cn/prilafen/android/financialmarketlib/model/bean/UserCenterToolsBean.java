package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 常用工具一项
 */
public class UserCenterToolsBean implements Serializable {
    public String name;
    public String picUrl;
    public String url;
}
