package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 首页 banner 与分类图标
 */
public class LoanBannerIconInfoResponse implements Serializable {
    public java.util.List<Slide> banner;
    public java.util.List<cn.prilafen.android.financialmarketlib.model.bean.BianSeLongBean> classify_icons;
}
