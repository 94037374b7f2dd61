package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class NoticeQueryInput implements Serializable {
    public int cityId;
    public String cityCode;
    public String symbol;
}
