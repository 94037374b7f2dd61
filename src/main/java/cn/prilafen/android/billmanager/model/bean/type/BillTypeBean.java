package cn.prilafen.android.billmanager.model.bean.type;

import cn.prilafen.android.billmanager.model.bean.IName;

import java.io.Serializable;

public class BillTypeBean implements Serializable, IName {
    public int id;
    public String iconUrl;
    public String abbr;
    public String name;

    public BillTypeBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The icon's address; empty when the type has none.
     */
    public String getLogoUri() {
        return iconUrl == null ? "" : iconUrl;
    }

    public BillTypeBean(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
