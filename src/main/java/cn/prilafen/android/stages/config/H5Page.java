package cn.prilafen.android.stages.config;

/**
 * 商城的一个 H5 页面：正式包用 h5.mall.example，其余用 staging.mall.example；
 * 带 %s 的地址由调用方 String.format 填参数
 */
public class H5Page {

    private static final String RELEASE = "https://h5.mall.example/";
    private static final String STAGING = "http://staging.mall.example/";

    private final String path;

    public H5Page(String path) {
        this.path = path;
    }

    public String getUrl() {
        return (ApiConfig.isRelease() ? RELEASE : STAGING) + path;
    }

    public String url() {
        return getUrl();
    }

    public String getFormatUrl() {
        return getUrl();
    }

    public H5Page build() {
        return this;
    }
}
