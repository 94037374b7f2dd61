package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 按国家（地区）代码查银行
 */
public class ApiBankCodeRequest implements Serializable {
    public int countryCode;

    public ApiBankCodeRequest(int countryCode) {
        this.countryCode = countryCode;
    }
}
