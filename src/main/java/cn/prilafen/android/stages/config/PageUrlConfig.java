package cn.prilafen.android.stages.config;

public class PageUrlConfig {

    public static final H5Page CONTRACT = new H5Page("mall/contract?type=%s");
}
