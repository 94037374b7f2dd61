package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class QueryRepaymentStatusResponse implements Serializable {
    public String repayAmount;
    public int repaymentStatus;
    public String show;
    public boolean jumpOrNot;
    public String goUrl;
}
