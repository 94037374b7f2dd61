package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺首页的一组推荐图（一栏）
 */
public class MerchantWaterfallBean implements Serializable {
    public int columnCount;
    public List<MerchantImgBean> imgInfo;
}
