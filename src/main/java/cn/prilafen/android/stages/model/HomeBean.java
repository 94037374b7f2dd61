/*
 * Public-field holder for a home page payload, covering banners, subjects, recommendations, ads
 * and channel entries, plus a string policy field.
 */
package cn.prilafen.android.stages.model;

import java.util.List;

public class HomeBean {

    public String searchTip;
    public List<BannerBean> bannerList;
    public List<SubjectBean> subjectList;
    public HomeRecommendBean recommend;
    public List<AdBean> adList;//广告列表
    public AdBean singleAd;//广告
    public List<TargetBean> targetList;//频道入口列表
    public String targetListShowPolicy;//控制频道入口列表的显示规则

    /**
     * The only two policy values declared here. They are strings, so they compare against
     * targetListShowPolicy with equals, not as numbers.
     */
    public static final String POLICY_8 = "8";
    public static final String POLICY_10 = "10";
}
