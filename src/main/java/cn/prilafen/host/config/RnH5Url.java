package cn.prilafen.host.config;

/**
 * React Native 页面的 H5 地址环境，随调试页的 H5 环境切换
 */
public class RnH5Url {
    public static String baseUrl = "https://h5.app.example/";

    public static void setEnvironment(int env) {
        switch (env) {
            case 2:
                baseUrl = "http://pre.app.example/";
                break;
            case 3:
                baseUrl = "http://testin.app.example/";
                break;
            case 4:
                baseUrl = "http://10.32.16.33:7002/";
                break;
            default:
                baseUrl = "https://h5.app.example/";
                break;
        }
    }
}
