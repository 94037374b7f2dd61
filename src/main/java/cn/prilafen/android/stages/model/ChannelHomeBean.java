/*
 * Public-field holder for a channel home payload. It groups the search hint, banners, hot
 * activity, brand classes, recommendations, ads and channel entries, plus a message string.
 */
package cn.prilafen.android.stages.model;

import java.util.List;

public class ChannelHomeBean {
    public String searchTip;
    public List<BannerBean> bannerList;
    public ChannelHotActivityBean hotActivity;
    public ChannelBrandClassBean brandClass;
    public RecommendTabListBean recommend;
    public List<AdBean> adList;//广告列表
    public List<TargetBean> targetList;//频道入口列表
    public String msg;
}
