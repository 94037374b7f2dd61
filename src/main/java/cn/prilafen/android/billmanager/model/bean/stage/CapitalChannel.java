package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class CapitalChannel implements Serializable {
    public int withholding;
    public String repayAmount;
}
