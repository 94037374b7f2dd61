package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class GjjInfo implements Serializable {
    public long fundId;
}
