package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;

public class BillTypeBean implements Serializable {
    public int id;
    public String iconUrl;
    public String abbr;
    public String name;

    public BillTypeBean() {
    }

    public BillTypeBean(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
