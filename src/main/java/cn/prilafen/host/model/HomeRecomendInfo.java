package cn.prilafen.host.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐（猜你喜欢）的一项：商品、电影、酒店、机票、火车票、话费或贷款。show* 字段由展示前按推荐类型填好。
 */
public class HomeRecomendInfo implements Serializable {
    public String recItemId;
    public String recType;
    public String recSubType;
    public String recDataJson;
    public String trackId;
    public String scmId;
    public int recFlag;
    public Integer position;
    public int showType;
    public int buttonType;
    public boolean loanable;

    public String title;
    public String subTitle;
    public String pic;
    public String[] picList;
    public String backgroundPic;
    public String recommendImageUrl;
    public String imgLabel;
    public String tag;
    public String button;
    public String btnText;
    public String linkUrl;
    public String directUrl;
    public String similarUrl;
    public String productId;

    public String currencySign;
    public String price;
    public String suggestPrice;
    public String vipPrice;
    public String seniorActivityPrice;
    public String seniorActivityType;
    public String cashbackAmountTotal;
    public String cashbackVipAmountTotal;
    public boolean isShowQi;
    public boolean gpProduct;
    public int soldNum;
    public int displaySalesCount;
    public boolean haveSimilar;
    public boolean isShowSimilar;

    public String hotelName;
    public String hotelUrl;
    public String facilitieNames;
    public String memberRate;
    public String lowRate;
    public String summaryScore;
    public String starRate;

    public List<String> promotionLabelList;
    public List<String> discntDesList;
    public List<InterestTag> recTagList;
    public PointData pointData;

    public String showPicUrl;
    public String showTitle;
    public String showSubTitle;
    public String showPrice;
    public String showSuggestPrice;
    public String saleCount;
    public String priceBase;

    /**
     * 埋点：展示和点击的事件 id
     */
    public static class PointData implements Serializable {
        public String show;
        public String click;
    }
}
