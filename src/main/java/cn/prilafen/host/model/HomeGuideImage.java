package cn.prilafen.host.model;

/**
 * 新手引导蒙层上的图片
 */
public class HomeGuideImage {
    public HomeGuideRect rect;
    public String url;
}
