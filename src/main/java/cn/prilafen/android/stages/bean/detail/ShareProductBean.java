package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;

/**
 * 生成商品分享图用的数据（路由 /action/stages/shareProductLongImage 的参数）：type 见 GenerateModelFactory
 */
public class ShareProductBean implements Serializable {
    public int type;
    public String name;
    public String path;
    public String posterTitleImgUrl;
    public boolean isVip;
    public float salesPrice;
    public String salesPriceStr;
    public String vipPriceStr;
    public String sharePriceStr;
    public String suggestPrice;
    public String suggestPriceStr;
    public String returnCashStr;
    public ProductAttributeResult productAttributeResult;
    public ShareInfoBean infoBean;
}
