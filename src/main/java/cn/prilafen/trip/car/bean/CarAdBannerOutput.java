package cn.prilafen.trip.car.bean;

/**
 * 首页底部帮助活动入口：图标、跳转链接，司机接单后的弹框图片
 */
public class CarAdBannerOutput {
    public String adImageUrl;
    public String jumpLinkUrl;
    public String dialogUrl;
}
