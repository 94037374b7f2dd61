package cn.prilafen.trip.car.bean;

import java.util.List;

/**
 * 打车首页的会员权益配置：顶部广告条，礼品卡/优惠券/邀请卡片，首页弹框图片，未登录弹框背景
 */
public class CarHomeConfig {
    public TitleInfo titleInfo;
    public List<BaseInfo> baseInfoList;
    public List<ImageInfoBean> imageInfoList;
    public ImageInfo imageInfo;

    public static class TitleInfo {
        public AdPlace adplace;
    }

    public static class AdPlace {
        public String icon;
        public String title;
        public String url;
    }

    /**
     * type：restamount（礼品卡余额）、havecoupon、nocoupon、openvip（优惠券）、invitation（邀请）
     */
    public static class BaseInfo {
        public String type;
        public String title;
        public String subtitle;
        public String url;
        public String tag;
    }

    /**
     * 首页弹框：priority 小的优先
     */
    public static class ImageInfoBean {
        public String image;
        public String url;
        public int priority;
    }

    public static class ImageInfo {
        public String unlogin;
    }
}
