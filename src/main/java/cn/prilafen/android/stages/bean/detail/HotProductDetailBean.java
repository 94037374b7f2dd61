package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;

/**
 * 热卖限购：hotLimitProduct 为限购商品，num 为本次最多可买件数，limitNum 为限购总数，alreadyNum 为已买件数，
 * message 为买不了时的提示
 */
public class HotProductDetailBean implements Serializable {
    public boolean hotLimitProduct;
    public int num;
    public int limitNum;
    public int alreadyNum;
    public String message;

    public boolean isLimitProductAndNoRemain() {
        return hotLimitProduct && num <= 0;
    }
}
