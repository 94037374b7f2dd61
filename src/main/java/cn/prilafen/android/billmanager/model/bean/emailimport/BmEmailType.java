package cn.prilafen.android.billmanager.model.bean.emailimport;

import java.io.Serializable;

public class BmEmailType implements Serializable {
    public String host;
    public String name;
    public String logo;

    public BmEmailType() {
    }

    public BmEmailType(String host) {
        this.host = host;
    }
}
