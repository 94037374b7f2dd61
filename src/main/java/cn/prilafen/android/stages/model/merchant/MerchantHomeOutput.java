package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺首页：店铺信息、关注状态、头图、瀑布流推荐图与搜索热词
 */
public class MerchantHomeOutput implements Serializable {
    public String merchantId;
    public String merchantName;
    public String merchantImg;
    public String bannerImgUrl;
    public int productSum;
    public int fansNum;
    public int status;
    public boolean isFavorite;
    public List<MerchantWaterfallBean> imgList;
    public List<MerchantHotWordBean> hotWordList;
}
