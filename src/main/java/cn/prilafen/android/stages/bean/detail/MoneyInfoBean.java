package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class MoneyInfoBean implements Serializable {
    public boolean legal;
    public String title;
    public String amount;
    public String desc;

    public boolean isLegal() {
        return legal;
    }
}
