package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class HomePageCardInfo implements Serializable {
    public Long bankCardId;
    public String bankName;
    public String bankCardNumber;
    public String bankLogo;
    public String bankBackGround;
    public int cardColour;
    public boolean isAuthenticated;
}
