package cn.prilafen.android.stages.config;

public class UrlConfig {

    public static final H5Page ORDER_LIST = new H5Page("fsh/orderList.html");
}
