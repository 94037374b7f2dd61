package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpPreInfoRequestBean implements Serializable {
    public String installmentAmount;
    public int term;
    
    public ScpPreInfoRequestBean() {
    }
    
    public ScpPreInfoRequestBean(String installmentAmount, int term) {
        this.installmentAmount = installmentAmount;
        this.term = term;
    }
}
