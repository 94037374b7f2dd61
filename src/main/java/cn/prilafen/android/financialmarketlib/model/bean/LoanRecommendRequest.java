package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 挽留信息
 */
public class LoanRecommendRequest implements Serializable {
    public int id;

    public LoanRecommendRequest(int id) {
        this.id = id;
    }
}
