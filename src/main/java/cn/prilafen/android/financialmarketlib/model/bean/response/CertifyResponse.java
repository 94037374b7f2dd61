package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 获取额度：认证项与评估额度
 */
public class CertifyResponse implements Serializable {
    public int amount;
    public java.util.List<ApiLoanDetailResponse.CertifyItem> certifyItems;
}
