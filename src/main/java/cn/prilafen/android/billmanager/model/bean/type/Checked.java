package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;

public class Checked implements Serializable {
    private boolean checked;
    
    public boolean isChecked() {
        return checked;
    }
    
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
