package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 跳转地址
 */
public class ApiRedirectUrlResponse implements Serializable {
    public String url;
}
