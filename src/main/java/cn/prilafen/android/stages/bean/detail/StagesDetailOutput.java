package cn.prilafen.android.stages.bean.detail;

import cn.prilafen.android.stages.bean.SpecParamModel;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情：基本信息、秒杀、规格属性、服务、图片、图文、分享、领券与特权信息
 */
public class StagesDetailOutput implements Serializable {
    public DetailBaseInfo baseInfo;
    public ProductAttributeResult productAttributeResult;
    public List<DetailGoodsAttribute> attribute;
    public List<SpecParamModel> attributes;
    public List<DetailSupport> support;
    public List<DetailGoodsImage> imgList;
    public DetailInfo detailInfo;
    public PrivilegeInfo privilegeInfo;
    public DoubleEleven doubleEleven;
    public CouponInfo couponInfo;
    public ShareBuyInfo shareBuyInfo;
    public float periodizationPrice;
    public boolean showPeriodPriceSwitch;
    public boolean supportWeChatShare;
    public String weChatOriginalPageId;
    public String weChatShareUrl;
    public String currentShareImageUrl;
    public boolean shareProductAndSwitchOn;
    /**
     * 1 普通，2 特权，3 秒杀
     */
    public String productType;
    public String getProductType() {
        return productType;
    }

    public boolean isShareProductAndSwitchOn() {
        return shareProductAndSwitchOn;
    }

    public static class PrivilegeInfo extends cn.prilafen.android.stages.bean.StagesEquityInfo {
        public String productDetailMessage;
    }

    public static class DoubleEleven extends ActivityBean {
        public String posterTitleImgUrl;
    }

    public static class CouponInfo implements Serializable {
        public String title;
        public List<CouponListItemBean> rpInfos;
    }
}
