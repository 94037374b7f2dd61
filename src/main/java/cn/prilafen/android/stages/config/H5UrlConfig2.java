package cn.prilafen.android.stages.config;

public class H5UrlConfig2 {

    public static final H5Page MSG_CENTER = new H5Page("mall/message/center");
}
