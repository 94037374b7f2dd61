package cn.prilafen.android.lib.base.sso.model;

/**
 * 分享面板中的一个渠道
 */
public class SocialTypeInfo {
    /** 渠道编号，同 ShareDispatcher 的平台编号；10001 保存到本地，10002 长图分享 */
    public int type;
    public String appName;
    public int appIcon;

    public SocialTypeInfo(int type, String appName, int appIcon) {
        this.type = type;
        this.appName = appName;
        this.appIcon = appIcon;
    }
}
