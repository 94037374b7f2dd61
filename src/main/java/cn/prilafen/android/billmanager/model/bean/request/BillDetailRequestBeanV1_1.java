package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class BillDetailRequestBeanV1_1 implements Serializable {
    public String cardNumber;
    public String bankNo;

    public BillDetailRequestBeanV1_1(String cardNumber, String bankNo) {
        this.cardNumber = cardNumber;
        this.bankNo = bankNo;
    }
}
