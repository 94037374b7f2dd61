package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class MonthPayInput implements Serializable {
    public boolean isLogin;
    public double orderPrice;
    public int payPart;
    public double prePayAmount;
    public long productId;
}
