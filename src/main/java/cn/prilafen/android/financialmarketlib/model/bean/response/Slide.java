package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 一张 banner
 */
public class Slide implements Serializable {
    public String picUrl;
    public String redirectUrl;
}
