package cn.prilafen.android.lib.base.sso;

/**
 * 第三方分享/登录平台的应用标识。
 * 真实的 app id / app key 不在本工程中：微信、QQ 取工程里其余代码使用的同一占位值，小程序、钉钉、微博为空。
 */
public class ShareConfig {

    private static final ShareConfig INSTANCE = new ShareConfig();

    private final String wechatAppId = "YOUR_WECHAT_APP_ID";
    private final String qqAppId = "YOUR_QQ_APP_ID";
    private final String miniProgramAppId = "";
    private final String dingTalkAppId = "";
    private final String sinaAppKey = "";

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWxAppId() {
        return wechatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getMiniProgramAppId() {
        return miniProgramAppId;
    }

    public String getDingTalkAppId() {
        return dingTalkAppId;
    }

    public String getSinaAppKey() {
        return sinaAppKey;
    }
}
