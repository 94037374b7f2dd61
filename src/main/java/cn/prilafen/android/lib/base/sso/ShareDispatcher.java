/*
 * Routes share, login and install-check requests by an integer platform id to one helper per
 * target, all built in the constructor from the same activity. The id mapping differs from method
 * to method. In authorize, 3 goes to the QQ helper, while in the share methods 3 and 4 open
 * TencentEntryActivity with space 0 or 1, and 5 opens WBEntryActivity. Those entry activities get
 * a BFShareInfo in the intent and any bitmap through a static field set just before startActivity.
 * Unknown ids fall to the default case and do nothing, and isInstalled reports false for them.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.webview.model.WxMiniPageInfo;

import com.prilafen.app.ui.qqShare.TencentEntryActivity;
import com.prilafen.app.ui.sinashare.WBEntryActivity;

public class ShareDispatcher {

    private QqShareHelper qqHelper;
    private TencentShare weiboHelper;
    private WeChatShare wechatHelper;
    private WeChatShare wechatMomentsHelper;
    /**
     * As with the other WeChatShare fields, the constructor argument matches the platform id it
     * serves: 1 here, 2 for tencentHelper, and 0 and 7 above.
     */
    private WeChatShare qqZoneHelper;
    private WeChatShare tencentHelper;
    private WeChatShareHelper miniProgramHelper;
    private DingTalkShareHelper dingTalkHelper;
    private Activity activity;
    private Context context;

    /**
     * Each helper is created up front, so building a dispatcher runs every helper's setup, such as
     * QqShareHelper.init creating the Tencent instance.
     */
    public ShareDispatcher(Activity lifeProvider) {
        qqHelper = new QqShareHelper(lifeProvider);
        weiboHelper = new TencentShare(lifeProvider);
        wechatHelper = new WeChatShare(lifeProvider, 0);
        wechatMomentsHelper = new WeChatShare(lifeProvider, 7);
        qqZoneHelper = new WeChatShare(lifeProvider, 1);
        tencentHelper = new WeChatShare(lifeProvider, 2);
        miniProgramHelper = new WeChatShareHelper(lifeProvider);
        dingTalkHelper = new DingTalkShareHelper(lifeProvider);
        activity = lifeProvider;
        context = lifeProvider.getApplicationContext();
    }

    /**
     * 授权登陆
     *
     * @param platformId        平台编号
     * @param authCallback      AuthCallback
     */
    public void authorize(int platformId, ShareListeners.AuthCallback authCallback) {
        // appid is the value the helper holds and appkey the value read from ShareConfig; only
        // appid decides whether the error below is logged.
        String appid = "";
        String appkey = "";
        switch (platformId) {
            case 0:
                appid = wechatHelper.getAppId();
                appkey = ShareConfig.getInstance().getWechatAppId();
                wechatHelper.login(authCallback);
                break;
            case 3:
                appid = qqHelper.getAppId();
                appkey = ShareConfig.getInstance().getQqAppId();
                qqHelper.login(authCallback);
                break;
            case 6:
                appid = miniProgramHelper.getAppId();
                appkey = ShareConfig.getInstance().getMiniProgramAppId();
                miniProgramHelper.login(authCallback);
                break;
            case 7:
                appid = wechatMomentsHelper.getAppId();
                appkey = ShareConfig.getInstance().getWechatAppId();
                wechatMomentsHelper.login(authCallback);
                break;
            case 8:
                appid = dingTalkHelper.getAppId();
                appkey = ShareConfig.getInstance().getDingTalkAppId();
                dingTalkHelper.login(authCallback);
                break;
            default:
                break;
        }
        // Also fires for unsupported ids such as 2, because appid keeps its empty start value, and
        // when a helper's own appId is empty or null, as after a caught QQ SDK failure.
        if (TextUtils.isEmpty(appid)) {
            Logger.e(ShareDispatcher.class.getSimpleName(), "appkey is null" + appkey);
        }
    }


    /**
     * 获取用户信息
     *
     * @param platformId    平台编号
     * @param loginCallback LoginCallback
     */
    public void authorize(int platformId, ShareListeners.LoginCallback loginCallback) {
        switch (platformId) {
            case 0:
                wechatHelper.fetchUserInfo(loginCallback);
                break;
            case 3:
                qqHelper.fetchUserInfo(loginCallback);
                break;
            case 6:
                miniProgramHelper.fetchUserInfo(loginCallback);
                break;
            case 7:
                wechatMomentsHelper.fetchUserInfo(loginCallback);
                break;
            case 8:
                dingTalkHelper.fetchUserInfo(loginCallback);
                break;
            default:
                break;
        }
    }


    /**
     * The appId argument is URL-decoded and used as the title. For id 1, an empty
     * shareInfo.baseImageUrl selects a web-link share and any other value a mini program share.
     * For ids 3 to 5, args must hold title, image URL and link, and nothing is sent with fewer
     * than three. Otherwise the decoded title becomes the description and args[0] the share title,
     * with share type 4.
     */
    public void shareInfo(int platformId, BFShareInfo shareInfo, String appId, ShareListeners.ShareResultListener shareResultListener, String... args) {
        String title = Uri.decode(appId);
        switch (platformId) {
            case 0:
                wechatHelper.shareMiniProgram(shareInfo);
                break;
            case 1:
                if (TextUtils.isEmpty(shareInfo.baseImageUrl)) {
                    qqZoneHelper.shareWebLink(title, shareResultListener, args);
                } else {
                    qqZoneHelper.shareMiniProgram(shareInfo);
                }
                break;
            case 2:
                tencentHelper.shareWebLink(title, shareResultListener, args);
                break;
            case 3:
                if (args.length >= 3) {
                    launchTencentShare(0, 4, title, args[0], null, args[1], args[2]);
                }
                break;
            case 4:
                if (args.length >= 3) {
                    launchTencentShare(1, 4, title, args[0], null, args[1], args[2]);
                }
                break;
            case 5:
                if (args.length >= 3) {
                    launchWeiboShare(4, title, args[0], null, args[1], args[2]);
                }
                break;
            case 6:
                miniProgramHelper.shareWebLink(title, shareResultListener, args);
                break;
            default:
                break;
        }
    }

    /**
     * Routes ids 2 to 6 the same way as shareInfo, but ids 0 and 1 always send a web link and no
     * BFShareInfo is involved.
     */
    public void shareWebPage(int platformId, String weChatShareTitle, ShareListeners.ShareResultListener shareResultListener, String... args) {
        String title = Uri.decode(weChatShareTitle);
        switch (platformId) {
            case 0:
                wechatHelper.shareWebLink(title, shareResultListener, args);
                break;
            case 1:
                qqZoneHelper.shareWebLink(title, shareResultListener, args);
                break;
            case 2:
                tencentHelper.shareWebLink(title, shareResultListener, args);
                break;
            case 3:
                if (args.length >= 3) {
                    launchTencentShare(0, 4, title, args[0], null, args[1], args[2]);
                }
                break;
            case 4:
                if (args.length >= 3) {
                    launchTencentShare(1, 4, title, args[0], null, args[1], args[2]);
                }
                break;
            case 5:
                if (args.length >= 3) {
                    launchWeiboShare(4, title, args[0], null, args[1], args[2]);
                }
                break;
            case 6:
                miniProgramHelper.shareWebLink(title, shareResultListener, args);
                break;
            default:
                break;
        }
    }

    /**
     * Shares shareImageUrl as an image. Ids 0, 1 and 6 pass it to the helpers' shareImageFile,
     * while 3 to 5 launch the entry activities with share type 1, an empty description and link,
     * and the decoded title. Id 2 is not handled.
     */
    public void shareText(int platformId, String weChatShareTitle, String shareImageUrl, ShareListeners.ShareResultListener shareResultListener) {
        String title = Uri.decode(weChatShareTitle);
        switch (platformId) {
            case 0:
                wechatHelper.shareImageFile(title, shareImageUrl, shareResultListener);
                break;
            case 1:
                qqZoneHelper.shareImageFile(title, shareImageUrl, shareResultListener);
                break;
            case 3:
                launchTencentShare(0, 1, "", title, null, shareImageUrl, "");
                break;
            case 4:
                launchTencentShare(1, 1, "", title, null, shareImageUrl, "");
                break;
            case 5:
                launchWeiboShare(1, "", title, null, shareImageUrl, "");
                break;
            case 6:
                miniProgramHelper.shareImageFile(title, shareImageUrl, shareResultListener);
                break;
            default:
                break;
        }

    }

    /**
     * Only id 6 is supported; any other id does nothing.
     */
    public void shareMiniProgram(int platformId, String title, ShareListeners.ShareResultListener shareResultListener, String... args) {
        switch (platformId) {
            case 6:
                miniProgramHelper.shareMiniProgram(title, shareResultListener, args);
                break;
            default:
                break;
        }
    }

    /**
     * Only id 0 opens a mini program page; other ids are ignored.
     */
    public void openMiniPage(int platformId, WxMiniPageInfo wxMiniPageInfo) {
        switch (platformId) {
            case 0:
                wechatHelper.launchMiniProgram(wxMiniPageInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Id 5 is answered by a new ShareLauncher, built with a null second argument on every call. Id
     * 2 and unknown ids report false.
     */
    public boolean isInstalled(int platformId) {
        boolean isInstall;
        switch (platformId) {
            case 0:
                isInstall = wechatHelper.isAvailable();
                break;
            case 1:
                isInstall = qqZoneHelper.isAvailable();
                break;
            case 3:
                isInstall = qqHelper.isAvailable();
                break;
            case 4:
                isInstall = weiboHelper.isAvailable();
                break;
            case 5:
                ShareLauncher launcher = new ShareLauncher(activity, null);
                isInstall = launcher.isAvailable();
                break;
            case 6:
                isInstall = miniProgramHelper.isAvailable();
                break;
            default:
                isInstall = false;
                break;
        }
        return isInstall;
    }

    /**
     * Bitmap counterpart of shareText. Ids 0, 1 and 6 save and share through the helpers'
     * shareBitmap, while 3 to 5 hand the bitmap to an entry activity with share type 1 and an
     * empty image URL and link.
     */
    public void shareImage(int platformId, String shareTitle, Bitmap shareBitmap, ShareListeners.ShareResultListener shareResultListener) {
        shareTitle = Uri.decode(shareTitle);
        switch (platformId) {
            case 0:
                wechatHelper.shareBitmap(shareTitle, shareBitmap, shareResultListener);
                break;
            case 1:
                qqZoneHelper.shareBitmap(shareTitle, shareBitmap, shareResultListener);
                break;
            case 3:
                launchTencentShare(0, 1, "", shareTitle, shareBitmap, "", "");
                break;
            case 4:
                launchTencentShare(1, 1, "", shareTitle, shareBitmap, "", "");
                break;
            case 5:
                launchWeiboShare(1, "", shareTitle, shareBitmap, "", "");
                break;
            case 6:
                miniProgramHelper.shareBitmap(shareTitle, shareBitmap, shareResultListener);
                break;
            default:
                break;
        }
    }

    /**
     * 启动微博分享页
     *
     * @param shareBitmap shareBitmap
     */
    private void launchWeiboShare(int shareType, String shareDescription, String title, Bitmap shareBitmap, String shareImageUrl, String url) {
        // The bitmap goes through the static WBEntryActivity.shareBitmap rather than the intent.
        // It is overwritten on every launch, so text and link shares reset it to null.
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareType = shareType;
        shareInfo.shareDescription = shareDescription;
        shareInfo.shareTitle = title;
        shareInfo.shareImageUrl = shareImageUrl;
        shareInfo.shareWebUrl = url;
        WBEntryActivity.shareBitmap = shareBitmap;
        Intent mIntent = new Intent(activity, WBEntryActivity.class);
        mIntent.putExtra("share_info", shareInfo);
        activity.startActivity(mIntent);
    }

    /**
     * shareSpace travels as the 'share_type' extra, while shareType goes into
     * BFShareInfo.shareType; the two are separate values, so shareWebPage id 3 uses shareSpace 0
     * with shareType 4. The bitmap is passed through TencentEntryActivity.shareBitmap, which is
     * written before startActivity.
     */
    private void launchTencentShare(int shareSpace, int shareType, String shareDescription, String title, Bitmap shareBitmap, String shareImageUrl, String url) {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareType = shareType;
        shareInfo.shareDescription = shareDescription;
        shareInfo.shareTitle = title;
        shareInfo.shareImageUrl = shareImageUrl;
        shareInfo.shareWebUrl = url;
        TencentEntryActivity.shareBitmap = shareBitmap;
        Intent mIntent = new Intent(activity, TencentEntryActivity.class);
        mIntent.putExtra("share_info", shareInfo);
        mIntent.putExtra("share_type", shareSpace);
        activity.startActivity(mIntent);
    }


}
