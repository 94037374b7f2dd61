package cn.prilafen.android.lib.base;

/**
 * 应用级的配置读取
 */
public class AppConfig {

    /**
     * 关于页连点展示的调试信息
     */
    public static String getDebugInfo() {
        return "version: " + BaseConfig.getVersionName()
                + "\ndeviceId: " + BaseConfig.getDeviceId()
                + "\nchannel: " + BaseConfig.getPValue()
                + "\ndebug: " + BaseConfig.isDebug();
    }

    /**
     * V标版本不展示协议入口
     */
    public static boolean isContractHidden() {
        return BaseConfig.isVFlag();
    }

    public static String getAvatarUrl() {
        return BaseConfig.getAvatarUrl();
    }

    public static void setAvatarUrl(String url) {
        BaseConfig.saveAvatarUrl(url);
    }
}
