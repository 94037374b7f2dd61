package cn.prilafen.android.lib.base.webview;

/**
 * 网页容器配置。未配置自定义 UA 时，FishWebview 在系统 UA 后接 "ExampleApp/demo 版本号"。
 */
public class WebviewConfig {

    private static final WebviewConfig INSTANCE = new WebviewConfig();

    private String userAgent;

    public static WebviewConfig getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
