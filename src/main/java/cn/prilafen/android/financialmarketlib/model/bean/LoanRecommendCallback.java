package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 挽留信息已展示
 */
public class LoanRecommendCallback implements Serializable {
    public int id;

    public LoanRecommendCallback(int id) {
        this.id = id;
    }
}
