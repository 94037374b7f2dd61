package cn.prilafen.trip.car.bean;

/**
 * 营销活动：发券弹框的图片与链接，status 为 2 时不弹
 */
public class CarMarketingOutput {
    public int status;
    public String imageUrl;
    public String linkUrl;
}
