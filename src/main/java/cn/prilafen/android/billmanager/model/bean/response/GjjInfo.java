package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class GjjInfo implements Serializable {
    public long fundId;
    public String cityName;
    public String name;

    public GjjInfo() {
    }

    public GjjInfo(long fundId) {
        this.fundId = fundId;
    }
}
