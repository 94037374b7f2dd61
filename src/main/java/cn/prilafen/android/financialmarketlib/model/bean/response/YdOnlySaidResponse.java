package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 有盾认证参数
 */
public class YdOnlySaidResponse implements Serializable {
    public String onlySaid;
    public String callBackUrl;
}
