package cn.prilafen.android.trip.debug;

/**
 * 调试页列出的一个页面：名称、H5 地址、路由地址，及其 H5 与原生两种打开方式
 */
public class TripDebugPageBean {

    private final String pageName;
    private final String httpURL;
    private final String prilafenURL;
    private final Class h5Class;
    private final Class nativeClass;

    public TripDebugPageBean(String pageName, String httpURL, String prilafenURL, Class h5Class, Class nativeClass) {
        this.pageName = pageName;
        this.httpURL = httpURL;
        this.prilafenURL = prilafenURL;
        this.h5Class = h5Class;
        this.nativeClass = nativeClass;
    }

    public String getPageName() {
        return pageName;
    }

    public String getHttpURL() {
        return httpURL;
    }

    public String getPrilafenURL() {
        return prilafenURL;
    }

    public Class getH5Class() {
        return h5Class;
    }

    public Class getNativeClass() {
        return nativeClass;
    }
}
