package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 产品详情（recommendFrom 为展示位置）
 */
public class LoanDetailRequest implements Serializable {
    public int id;
    public int recommendFrom;

    public LoanDetailRequest(int id, int recommendFrom) {
        this.id = id;
        this.recommendFrom = recommendFrom;
    }
}
