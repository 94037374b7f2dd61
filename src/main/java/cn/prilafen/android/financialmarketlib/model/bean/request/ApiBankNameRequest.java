package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 按卡号查开户行
 */
public class ApiBankNameRequest implements Serializable {
    public String cardNo;

    public ApiBankNameRequest(String cardNo) {
        this.cardNo = cardNo;
    }
}
