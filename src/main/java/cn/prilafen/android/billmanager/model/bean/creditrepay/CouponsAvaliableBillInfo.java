package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class CouponsAvaliableBillInfo implements Serializable {
    public long billId;
    public String cardIcon;
    public String cardName;
    public String cardNumber;
    public String userName;
}
