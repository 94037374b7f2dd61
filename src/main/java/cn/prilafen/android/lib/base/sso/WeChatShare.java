/*
 * Sends shares, logins and mini-program launches to WeChat through its open SDK. Most public
 * entries re-create and register the static IWXAPI from ShareConfig's app id, check that WeChat is
 * installed, then build a WXMediaMessage or SendAuth request and send it. When an image path is
 * not an existing file, the image is loaded and the thumbnail built on a TaskRunner task. The
 * finished message is then posted to WeChatHandler, which sends it: what 1234 carries normal
 * shares and 1235 carries mini-program shares. Every send passes through toScene, which also
 * records the scene in WXEntryActivity.shareScene.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.FileUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.utils.BitmapUtil;
import cn.prilafen.android.lib.base.utils.TaskRunner;
import cn.prilafen.android.lib.base.webview.model.WxMiniPageInfo;

import com.prilafen.app.ui.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享
 */
@SuppressWarnings("unused")
@NBSInstrumented
public class WeChatShare extends BaseShareHelper implements ShareListeners {
    private static final String logTag = WeChatShare.class.getSimpleName();

    /**
     * Static, so every instance shares the API created most recently. WeChatHandler, being static,
     * also sends through this field.
     */
    private static IWXAPI wxApi = null;
    private int scene;
    private WeChatHandler handler;
    /**
     * Public static copies of the login listeners, assigned when login or loginWithUserInfo starts
     * a request and never cleared here.
     */
    public static ShareListeners.AuthCallback authCallback = null;
    public static ShareListeners.LoginCallback userInfoCallback = null;

    /** @param scene 分享场景 **/
    public WeChatShare(Activity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
        // The handler gets the activity as its entity and its own copy of scene. It is created
        // before initApi, so it does not depend on the API being ready.
        handler = new WeChatHandler(this.activity, this.scene);
        initApi();
    }

    /** 微信SDK初始化 **/
    public void initApi() {
        String wxAppId = ShareConfig.getInstance().getWxAppId();
        // Replaces the shared static API on every call, so the last instance to initialise wins
        // for all instances.
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), wxAppId);
        wxApi.registerApp(wxAppId);
        appId = wxAppId;
    }

    /** 重新注册微信SDK **/
    public void reinitApi() {
        String wxAppId = ShareConfig.getInstance().getWxAppId();
        // Same steps as initApi; login, loginWithUserInfo and shareMiniProgram call this one.
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), wxAppId);
        wxApi.registerApp(wxAppId);
        appId = wxAppId;
    }

    /** 微信分享网址 **/
    private void sendWebpage(String summary, Bitmap thumb, String title, String targetUrl) {
        WXWebpageObject payload = new WXWebpageObject();
        payload.webpageUrl = targetUrl;
        WXMediaMessage media = new WXMediaMessage();
        // The title is cut to 512 characters and the summary to 1024. An empty summary falls back
        // to the title, so a 2000-character summary keeps its first 1024 characters.
        if (title != null && title.length() > 512) {
            media.title = title.substring(0, 512);
        } else {
            media.title = title;
        }
        if (summary != null && summary.length() > 1024) {
            media.description = summary.substring(0, 1024);
        } else {
            media.description = TextUtils.isEmpty(summary) ? media.title : summary;
        }
        media.mediaObject = payload;
        if (thumb != null) {
            // The thumbnail is passed with a size argument of 32 * 1024 = 32768. No thumbnail is
            // set when thumb is null.
            media.thumbData = BitmapUtil.compressThumb(thumb, 32 * 1024, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the prefix img plus the current milliseconds, even for this webpage
        // message.
        req.transaction = buildTransaction("img");
        req.message = media;
        req.scene = toScene(scene);
        wxApi.sendReq(req);
    }

    /** 微信分享本地图片 **/
    private void sendLocalImage(int type, String filePath) {
        File file = new File(filePath);
        // A missing file shows a long toast that includes the path and sends nothing.
        if (!file.exists()) {
            String tip = activity.getApplicationContext().getString(BaseResources.string.lib_send_img_file_not_exist);
            ToastUtils.showLong(activity.getApplicationContext(), tip + " path = " + filePath);
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
        if (bmp == null) {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            return;
        }
        // Type 1 attaches the bitmap and the file path as an image. Type 4 attaches a webpage
        // object whose URL is empty. Any other type leaves mediaObject unset.
        if (type == 1) {
            WXImageObject imgObj = new WXImageObject(bmp);
            imgObj.setImagePath(filePath);
            msg.mediaObject = imgObj;
        } else if (type == 4) {
            WXWebpageObject payload = new WXWebpageObject();
            payload.webpageUrl = "";
            msg.mediaObject = payload;
        }
        // 设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.thumbData = BitmapUtil.compressThumb(thumb, 32 * 1024, false);
        // bmp is recycled only after both the image object and the scaled thumbnail have been
        // built from it.
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = toScene(scene);
        wxApi.sendReq(req);
    }

    /** 微信分享网址 @param summary 内容描述 @param imagePath 图片路径 @param title 标题 @param targetUrl 目标Url */
    private void sendMediaMessage(final int type, String summary, final String imagePath, String title, final String targetUrl) {
        // The text fields and mediaObject are set on the caller's thread. The task then fills in
        // the bitmap-dependent parts of the same message object before posting it.
        final WXMediaMessage media = new WXMediaMessage();
        if (title != null && title.length() > 512) {
            media.title = title.substring(0, 512);
        } else {
            media.title = title;
        }
        if (summary != null && summary.length() > 1024) {
            media.description = summary.substring(0, 1024);
        } else {
            media.description = TextUtils.isEmpty(summary) ? media.title : summary;
        }
        if (type == 1) {
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(imagePath);
            media.mediaObject = imgObj;
        } else if (type == 4) {
            WXWebpageObject payload = new WXWebpageObject();
            payload.webpageUrl = targetUrl;
            media.mediaObject = payload;
        }
        TaskRunner.execute(new TaskRunner.Task(2) {
            @Override
            public void run() {
                super.run();
                Bitmap bmp = FileUtils.loadBitmap(imagePath);
                if (bmp == null) {
                    bmp = loadDefaultIcon();
                }
                // For type 1, the path-only image object set earlier is replaced by one built from
                // the loaded bitmap.
                if (type == 1) {
                    WXImageObject imgObj = new WXImageObject(bmp);
                    media.mediaObject = imgObj;
                }
                // 设置缩略图
                Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                media.thumbData = BitmapUtil.compressThumb(thumb, 32 * 1024, true);
                bmp.recycle();

                Message msg = handler.obtainMessage();
                // arg1 carries the type so that the handler can choose the webpage or img
                // transaction prefix.
                msg.arg1 = type;
                msg.obj = media;
                msg.what = 1234;
                handler.sendMessage(msg);
            }
        });
    }

    /** 微信分享图片 */
    private void sendImage(Bitmap bitmap) {
        WXImageObject payload = new WXImageObject(bitmap);
        WXMediaMessage media = new WXMediaMessage();
        media.mediaObject = payload;
        // 设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10, true);
        media.thumbData = BitmapUtil.compressThumb(thumb, 32 * 1024, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = media;
        req.scene = toScene(scene);
        wxApi.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type gives the bare millisecond count; otherwise the type is prefixed, for
        // example img followed by the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private Bitmap loadDefaultIcon(){
        Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(activity.getApplicationContext().getResources(), BaseResources.drawable.lib_icon_app_logo);
        if (thumb != null) {
            int w = thumb.getWidth();
            int h = thumb.getHeight();
            float scaleWidth = (float) Math.max(60d / w, 60d / h);
            thumb = Bitmap.createScaledBitmap(thumb, (int) (w * scaleWidth), (int) (h * scaleWidth), true);
        }
        return thumb;
    }

    /**
     * Timeline and favorite pass through unchanged; any other value, including session, becomes
     * session. Each call also overwrites the static WXEntryActivity.shareScene as a side effect.
     */
    private static int toScene(int shareScene) {
        int result;
        switch (shareScene) {
            case SendMessageToWX.Req.WXSceneTimeline:
                result = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SendMessageToWX.Req.WXSceneFavorite:
                result = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                result = SendMessageToWX.Req.WXSceneSession;
        }
        WXEntryActivity.shareScene = result;
        return result;
    }

    @Override
    public void login(AuthCallback authListener) {
        // The API is rebuilt before the install check. The state is the current millisecond count,
        // and the listener is stored both on this instance and in the static authCallback.
        reinitApi();
        if (wxApi.isWXAppInstalled()) {
            this.authListener = authListener;
            authCallback = authListener;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = System.currentTimeMillis() + "";
            wxApi.sendReq(req);
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed_login));
            if(authListener != null){
                // onFailure receives null when WeChat is absent.
                authListener.onFailure(null);
            }
        }
    }

    /** 微信登陆 授权并获取用户信息 */
    public void loginWithUserInfo(LoginCallback listener) {
        reinitApi();
        // Same request as login, but the LoginCallback is stored in loginListener and
        // userInfoCallback.
        if (wxApi.isWXAppInstalled()) {
            this.loginListener = listener;
            userInfoCallback = listener;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = System.currentTimeMillis() + "";
            wxApi.sendReq(req);
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed_login));
            if(listener != null){
                listener.onFailure(null);
            }
        }
    }

    /**
     * 微信分享本地图片
     * @param imagePath 本地图片路径
     */
    @Override
    public void shareImageFile(String summary,String imagePath, ShareResultListener listener) {
        initApi();
        if (wxApi.isWXAppInstalled()) {
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                // A path that is not an existing file goes to the asynchronous loader with an
                // empty title and URL; an existing file is sent synchronously by sendLocalImage.
                if (!file.exists()) {
                    sendMediaMessage(1,summary, imagePath, "","");
                } else {
                    sendLocalImage(1, imagePath);
                }
            } else {
                ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed));
        }
    }

    @Override
    public void shareBitmap(final String summary,final Bitmap bitmap, ShareResultListener listener) {
        initApi();
        if (wxApi.isWXAppInstalled()) {
            // The bitmap is sent directly without being saved; a null bitmap shows the error
            // toast.
            if (bitmap != null) {
                sendImage(bitmap);
            } else {
                ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed));
        }
    }

    /**
     * @param shareParams 依次为title, icon, clickUrl
     */
    @Override
    public void shareArticle(String summary,ShareResultListener listener, String... shareParams) {
        initApi();
        if (wxApi.isWXAppInstalled()) {
            // Fewer than three parameters shows the error toast and sends nothing.
            if (shareParams.length < 3) {
                ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
                return;
            }
            String title = Uri.decode(shareParams[0]);
            final String imagePath = shareParams[1];
            final String targetUrl = Uri.decode(shareParams[2]);
            // With no image, the default logo is decoded on the caller's thread and used as the
            // webpage thumbnail.
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (!file.exists()) {
                    sendMediaMessage(4,summary, imagePath, title, targetUrl);
                } else {
                    sendLocalImage(4, imagePath);
                }
            } else {
                sendWebpage(summary, loadDefaultIcon(), title, targetUrl);
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed));
        }
    }

    /**
     * 跳转微信小程序
     */
    public void launchMiniProgram(WxMiniPageInfo miniPageInfo) {
        initApi();
        if (wxApi.isWXAppInstalled()) {
            // An empty appid sends nothing and shows no toast; miniPageInfo itself must be
            // non-null, because its fields are read directly.
            if (!TextUtils.isEmpty(miniPageInfo.appid)) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniPageInfo.appid; // 填小程序原始id
                req.path = miniPageInfo.path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = miniPageInfo.type;// 可选打开 开发版，体验版和正式版
                wxApi.sendReq(req);
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed_login));
        }
    }

    /**
     * 只能分享到微信好友
     */
    public void shareMiniProgram(final BFShareInfo shareInfo) {
        reinitApi();
        if (wxApi.isWXAppInstalled()) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = shareInfo.shareWebUrl; // 兼容低版本的网页链接
            miniProgramObj.userName = shareInfo.shareAppID;     // 小程序原始id
            miniProgramObj.path = shareInfo.shareAppPath;           // 小程序页面路径
            final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareInfo.shareTitle;                    // 小程序消息title
            msg.description = shareInfo.shareDescription;    // 小程序消息desc
            // With no image URL, the message goes out immediately with no thumbnail, to scene 0,
            // which the inline comment calls session.
            if (TextUtils.isEmpty(shareInfo.shareImageUrl)) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = 0; // 目前支持会话
                wxApi.sendReq(req);
            } else {
                // A preloaded, unrecycled imgData is used directly. The thumbnail limit here is
                // 128 * 1024, not the 32 * 1024 used for other shares.
                if(shareInfo.imgData != null && !shareInfo.imgData.isRecycled()) {
                    msg.thumbData = BitmapUtil.compressThumb(shareInfo.imgData, 128 * 1024, true);
                    Message message = handler.obtainMessage();
                    message.obj = msg;
                    message.what = 1235;
                    handler.sendMessage(message);
                } else {
                    // Without a usable preloaded bitmap, the image is loaded on a background task,
                    // falling back to the logo. It is recycled after posting, which is possible
                    // because the message holds only the compressed bytes.
                    TaskRunner.execute(new TaskRunner.Task(2) {
                        @Override
                        public void run() {
                            super.run();
                            Bitmap bmp = FileUtils.loadBitmap(shareInfo.shareImageUrl);
                            if (bmp == null) {
                                bmp = loadDefaultIcon();
                            }
                            // 设置缩略图
                            msg.thumbData = BitmapUtil.compressThumb(bmp, 128 * 1024, true);
                            Message message = handler.obtainMessage();
                            message.obj = msg;
                            message.what = 1235;
                            handler.sendMessage(message);
                            bmp.recycle();
                        }
                    });
                }
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_we_chat_is_not_installed_login));
        }
    }

    @Override
    public boolean isAppInstalled() {
        // Returns false when no API has been created yet, instead of failing on null.
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Built with the activity as its SafeHandler entity, which is why handle casts that entity to
     * Context.
     */
    private static class WeChatHandler extends SafeHandler {

        private int scene;

        public WeChatHandler(Context context, int scene) {
            super(context);
            this.scene = scene;
        }

        @Override
        public void handle(Object entity, Message msg) {
            dispatchWxResult((Context) entity,msg);
        }

        public void dispatchWxResult(Context context, Message msg){
            // A null message or payload shows the error toast. A payload with any what other than
            // 1234 or 1235 is ignored without a toast.
            if (msg != null && msg.obj != null) {
                if (msg.what == 1234) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction(msg.arg1 == 4 ? "webpage" : "img");
                    req.message = (WXMediaMessage) msg.obj;
                    // Uses the handler's own copy of scene, fixed when the sharing instance was
                    // constructed.
                    req.scene = toScene(scene);
                    wxApi.sendReq(req);
                } else if (msg.what == 1235) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = (WXMediaMessage) msg.obj;
                    req.scene = 0; // 目前支持会话
                    wxApi.sendReq(req);
                }
            }else{
                ToastUtils.show(context.getApplicationContext(), context.getApplicationContext().getString(BaseResources.string.lib_sso_share_error));
            }
        }
    }
}
