package cn.prilafen.android.stages.model.home;

import java.io.Serializable;
import java.util.List;

public class HomeProductBean implements Serializable {
    public String gpLinkUrl;
    public String gpPriceStr;
    public boolean gpProduct;
    public String operationalText;
    public String operationalTextStandby;
    public String productAliasName;
    public String productId;
    public String productImgUrl;
    public String salesPriceStr;
    public String suggestPriceStr;
    public String transparentPng;
    public String vipPriceStr;
}
