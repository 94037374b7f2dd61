package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeAmountBean implements Serializable {
    public String account;
    public String cashBackAmount;
    public String imgPath;
    public String name;
    public long productId;
    public String regularExpression;
    public float salesPrice;
    public boolean selected;
    public String spec;
    public int unitId;
    public String unitType;
    public int status;
    public String faceValue;
    public String cashBackDesc;
    public boolean hasMemberPrice;

}
