package cn.prilafen.android.stages.config;

public class TnpH5UrlConfig {

    public static final H5Page HELP_CENTER = new H5Page("mall/help/center");
}
