package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * banner 组
 */
public class SlideBeans implements Serializable {
    public java.util.ArrayList<Slide> bannerList = new java.util.ArrayList<>();
}
