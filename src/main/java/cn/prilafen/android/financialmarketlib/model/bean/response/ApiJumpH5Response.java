package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 网页地址
 */
public class ApiJumpH5Response implements Serializable {
    public String url;
}
