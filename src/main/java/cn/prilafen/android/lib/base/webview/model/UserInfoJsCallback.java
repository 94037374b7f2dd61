package cn.prilafen.android.lib.base.webview.model;

/**
 * 用户头像与昵称
 */
public class UserInfoJsCallback extends BaseJsCallback {
    public String avatarUrl;
    public String nickName;
}
