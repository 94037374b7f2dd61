package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {
    public String bannerImgUrl;
    public String buyPrice;
    public String cashbackAmountTotal;
    public String cashbackVipAmountTotal;
    public String color;
    public int colorSwitch;
    public String commentRate;
    public String currencySign;
    public String desc;
    public String discntDes;
    public int displaySalesCount;
    public String doubleColumnImgUrl;
    public int fansNum;
    public boolean flag;
    public String gpLinkUrl;
    public float gpPrice;
    public boolean gpProduct;
    public int groupNum;
    public List<String> hotWordList;
    public List<String> imgList;
    public String imgUrl;
    public boolean isFavorite;
    public boolean labelEmpty;
    public List<String> labelList;
    public String localBrowserDate;
    public boolean member;
    public String merchantImg;
    public String merchantName;
    public String mp;
    public String mpName;
    public int overseasType;
    public String pageDetailUrl;
    public float price;
    public String productId;
    public String productSum;
    public String productType;
    public List<String> promotionLabelList;
    public boolean saleable;
    public String scm;
    public String singleColumnImgUrl;
    public boolean skProduct;
    public int soldNum;
    public String specificLabelName;
    public float suggestPrice;
    public String title;
    public String trackId;
    public String transparentPng;
    public String videoUrl;
    public String wholesaleDesc;
    public int wholesaleFlag;
    public String wholesalePriceStr;
    public String wholesalePriceUnitDesc;
    public String wholesaleVipPriceStr;
    public String wholesaleWords;

    public String getBuyPrice() {
        return buyPrice;
    }

    public boolean isLabelEmpty() {
        return labelEmpty;
    }

    public boolean isMember() {
        return member;
    }

    public String getProductType() {
        return productType;
    }
}
