package cn.prilafen.android.cash.bean.pay;

import java.io.Serializable;
import java.util.List;

/**
 * A group of pay ways of one payType in the layout reply, with the group's texts and its ways.
 */
public class PayTopWay implements Serializable {

    private static final long serialVersionUID = 1L;

    public int payType;
    public int payCatagory;
    /** card types the group takes when a card is added (3 when the server names none) */
    public int supCardType;
    public boolean openFlag;
    public boolean promotFlag;
    public String methodName;
    public String methodDesc;
    public String methodLogo;
    public String remark;
    public int identityAuthStatus;
    public String combinedPayType;
    public String combinedItemId;
    public List<PayWay> payWayInfoList;
}
