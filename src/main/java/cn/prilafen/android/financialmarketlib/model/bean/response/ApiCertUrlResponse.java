package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 认证网页地址
 */
public class ApiCertUrlResponse implements Serializable {
    public String url;
}
