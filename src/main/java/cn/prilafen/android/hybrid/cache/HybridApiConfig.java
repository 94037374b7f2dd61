package cn.prilafen.android.hybrid.cache;

/**
 * 出行 H5 资源的地址：环境决定资源根地址（head），每个地址是 head 加上自己的路径。
 * 离线包中的文件按同样的路径存放，见 {@link CacheMappingTable}。
 */
public class HybridApiConfig {

    private static final String HEAD_ONLINE = "https://cdn.static.example/h5";
    private static final String HEAD_PRE = "http://pre.static.example/h5";
    private static final String HEAD_SIT = "http://sit.static.example/h5";
    private static final String HEAD_SST = "http://sst.static.example/h5";

    private static String sHead = HEAD_SIT;

    /**
     * 出行首页
     */
    public static final HybridApiConfig TRIP_FLIGHT_HOME = new HybridApiConfig("/trip/main/home/index.html");

    /**
     * 离线包的全局版本清单
     */
    public static final HybridApiConfig LATEST_JSON = new HybridApiConfig("/latest.json");

    private final String path;

    public HybridApiConfig(String path) {
        this.path = path;
    }

    public String getUrl() {
        return sHead + path;
    }

    /**
     * @param h5Env 调试页选择的 H5 环境：1 生产，2 预发，3 sit，4 sst
     */
    public static void setHead(int h5Env) {
        switch (h5Env) {
            case 1:
                sHead = HEAD_ONLINE;
                break;
            case 2:
                sHead = HEAD_PRE;
                break;
            case 4:
                sHead = HEAD_SST;
                break;
            default:
                sHead = HEAD_SIT;
                break;
        }
    }

    public static String getHead() {
        return sHead;
    }

    public static boolean isOnline() {
        return HEAD_ONLINE.equals(sHead);
    }
}
