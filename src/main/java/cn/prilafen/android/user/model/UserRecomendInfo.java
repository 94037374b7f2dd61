package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended item of the "mine" page's recommend tabs (goods, a loan or a picture).
 */
public class UserRecomendInfo implements Serializable {
    public String recItemId;
    public String recType;
    public String recDataJson;
    public String trackId;
    public String scmId;
    public Object pointData;
    public int position;
    public int showType;
    public int buttonType;
    public boolean loanable;

    public String title;
    public String subTitle;
    public String desc;
    public String pic;
    public String transparentPng;
    public String color;
    public int colorSwitch;
    public String button;
    public String linkUrl;
    public String directUrl;
    public String similarUrl;

    public String currencySign;
    public String price;
    public String showPrice;
    public String priceBase;
    public String suggestPrice;
    public String seniorActivityPrice;
    public String seniorActivityType;

    public List<String> promotionLabelList;
    public List<String> discntDesList;
    public List<InterestTag> recTagList;
}
