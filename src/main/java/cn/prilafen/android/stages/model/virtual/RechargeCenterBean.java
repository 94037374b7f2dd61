package cn.prilafen.android.stages.model.virtual;

import cn.prilafen.android.stages.model.BannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值中心：顶部轮播、入口与各分区
 */
public class RechargeCenterBean implements Serializable {
    public List<BannerBean> adImgList;
    public List<RechargeTargetBean> channelList;
    public List<RechargeCenterAreaBean> areaList;
}
