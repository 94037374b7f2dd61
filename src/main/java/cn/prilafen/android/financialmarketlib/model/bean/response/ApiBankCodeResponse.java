package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 银行
 */
public class ApiBankCodeResponse implements Serializable {
    public String code;
    public String name;
}
