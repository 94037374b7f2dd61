package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 首页分类图标：type 1 分类列表、3 网页
 */
public class BianSeLongBean implements Serializable {
    public String name;
    public String picUrl;
    public int type;
    public String classifyCode;
    public String redirectUrl;
}
