package cn.prilafen.android.lib.base.sso;

import android.app.Activity;

import cn.prilafen.android.lib.base.beans.BFShareInfo;

/**
 * 微信小程序分享（发给微信好友）
 */
public class WeChatShareHelper extends WeChatShare {

    public WeChatShareHelper(Activity activity) {
        super(activity, 0);
    }

    /**
     * @param args 依次为 title, imageUrl, url（网页链接用于不支持小程序的微信版本）
     */
    public void shareMiniProgram(String description, ShareListeners.ShareResultListener listener, String... args) {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareDescription = description;
        shareInfo.shareTitle = args.length > 0 ? args[0] : "";
        shareInfo.shareImageUrl = args.length > 1 ? args[1] : "";
        shareInfo.shareWebUrl = args.length > 2 ? args[2] : "";
        shareInfo.shareAppID = ShareConfig.getInstance().getMiniProgramAppId();
        shareMiniProgram(shareInfo);
    }
}
