package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;

public class MerchantImgBean implements Serializable {
    public String imgUrl;
    public String linkUrl;
    public int imgWidth;
    public int imgHeight;

}
