package cn.prilafen.host.api;

/**
 * 宿主 H5 页面按环境的地址（生产与测试各一），与 H5Url 同域；页面路径按常量名取。
 */
public enum ServerEnvs {
    PROD("https://h5.app.example/", "m/market"),
    TEST("http://testin.app.example/", "m/market"),
    ACTIVITY_RELEASE("https://h5.app.example/", "m/activity"),
    ACTIVITY_DEBUG("http://testin.app.example/", "m/activity"),
    GIFT_ONLINE("https://h5.app.example/", "m/gift"),
    GIFT_OFFLINE("http://testin.app.example/", "m/gift");

    private final String baseUrl;
    private final String path;

    ServerEnvs(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public String getBaseUrl() {
        return baseUrl + path;
    }

    public String getUrl() {
        return baseUrl + path;
    }
}
