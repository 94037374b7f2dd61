/*
 * Shares images and web links to QQ through the Tencent SDK and drives QQ login and user-info
 * requests. init creates the SDK instance, and every share ends in sendToQq, which runs in a
 * TaskRunner task, may compress the local image and then calls shareToQQ. An image that is not yet
 * an existing file is loaded and scaled by fetchImageThenShare, then passed through
 * ShareImageHandler, which saves it to disk before sending. The path of the last compressed copy
 * is kept in lastImagePath so cleanTempImage can delete it along with the share image directory.
 * Error paths show a toast and close the host only when it is a TencentEntryActivity.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.FileUtils;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.utils.TaskRunner;

import com.prilafen.app.ui.qqShare.QQLoginInnerActivity;
import com.prilafen.app.ui.qqShare.TencentEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

@NBSInstrumented
public class QqShareHelper extends BaseShareHelper implements ShareListeners {
    public static final String TAG = QqShareHelper.class.getSimpleName();
    /**
     * Stays null when init catches an SDK failure; fetchUserInfo checks for null, while sendToQq
     * checks sdkReady instead.
     */
    private Tencent tencent = null;
    /**
     * Passed to every shareToQQ call; it is null until setListener is called.
     */
    private IUiListener qqListener;
    /**
     * Written by login before QQLoginInnerActivity starts. It is public and static so it can be
     * reached without this helper instance, and each login with a non-null callback replaces it.
     */
    public static QqListenerAdapter listenerAdapter;
    //是否完成初始化
    private boolean sdkReady = false;
    /**
     * Created in init whether or not the SDK loaded; it receives the scaled bitmap from
     * fetchImageThenShare.
     */
    private ShareImageHandler handler;
    /**
     * Set by sendToQq to the compressed copy's path, or to an empty string when the bundle has no
     * local image; cleanTempImage reads it.
     */
    private String lastImagePath;

    /**
     * The activity must be stored before init runs, because init reads its application context.
     */
    public QqShareHelper(Activity lifeProvider) {
        this.activity = lifeProvider;
        init();

    }

    /**
     * init qq
     */
    @Override
    public void init() {
        // A RuntimeException from createInstance leaves the helper inert rather than broken:
        // sdkReady stays false, so sendToQq sends nothing, and getAppId returns null.
        try {
            String appId = ShareConfig.getInstance().getQqAppId();
            tencent = Tencent.createInstance(appId, activity.getApplicationContext());
            sdkReady = true;
            this.appId = appId;
        } catch (RuntimeException e) {
            //init error , not exists qq sdk, just ignore it
            sdkReady = false;
            this.appId = null;
        }
        // Built after the try block so fetchImageThenShare has a handler to post to even after a
        // caught SDK failure.
        handler = new ShareImageHandler(this);
    }

    public void setListener(IUiListener listener) {
        qqListener = listener;
    }


    /**
     * Removes the last compressed copy; deleteFile also clears the whole share image directory
     * when that file still exists.
     */
    public void cleanTempImage() {
        deleteFile(lastImagePath);
    }

    private void deleteFile(String fileUrl) {
        // Null or empty paths are ignored, which covers lastImagePath before any image share and
        // after a link share.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(fileUrl);
        if (file.exists()) {
            boolean result = file.delete();
            // The directory is removed only after the temp file was found, so saved share images
            // stay on disk when lastImagePath is empty or already gone.
            File fileP = new File(FileUtils.getStoragePath(), "/PrilaFen/shareImage");
            FileUtils.deleteDir(fileP);
            if (!result) {
                Logger.w(TAG, "delete tempFile fail");
            }
        }
    }

    /**
     * Looks the QQ package up by name, and NameNotFoundException means it is absent. It gates
     * isAvailable, shareImageFile and shareWebLink.
     */
    private boolean isQqInstalled() {
        try {
            activity.getApplicationContext().getPackageManager().getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * Static, so it holds no implicit reference to the helper; the helper reaches handle as the
     * target argument, which is cast back to QqShareHelper.
     */
    private static class ShareImageHandler extends SafeHandler {

        public ShareImageHandler(QqShareHelper target) {
            super(target);
        }

        @Override
        public void handle(Object target, Message msg) {
            onImageReady((QqShareHelper) target, msg);
        }

        /**
         * Accepts only message code 1234 with a Bitmap in obj, the shape fetchImageThenShare
         * posts. The bitmap is written as '<millis>share.jpg' into the share image directory and
         * sent with the same keys shareLocalImage uses. A failed save or any other message shows
         * the share-error toast instead.
         */
        public void onImageReady(QqShareHelper target, Message msg) {
            if (msg != null && msg.what == 1234 && msg.obj != null && msg.obj instanceof Bitmap) {
                File file = ImageSaver.saveBitmap((Bitmap) msg.obj, FileUtils.getStoragePath() + "/PrilaFen/shareImage", String.valueOf(System.currentTimeMillis()) + "share.jpg");
                if (file != null) {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", file.getAbsolutePath());
                    params.putString("appName", target.activity.getApplicationContext().getString(BaseResources.string.lib_black_fish));
                    target.sendToQq(params);
                } else {
                    ToastUtils.show(target.activity.getApplicationContext(), target.activity.getApplicationContext().getString(BaseResources.string.lib_sso_share_error));
                    // Only a TencentEntryActivity host is closed, so ordinary screens stay open
                    // after the error toast.
                    if (target.activity instanceof TencentEntryActivity) {
                        target.activity.finish();
                    }
                }
            } else {
                ToastUtils.show(target.activity.getApplicationContext(), target.activity.getApplicationContext().getString(BaseResources.string.lib_sso_share_error));
                if (target.activity instanceof TencentEntryActivity) {
                    target.activity.finish();
                }
            }

        }
    }

    /**
     * Sends an existing local file with req_type 5, its path and the app name; an empty path ends
     * with the error toast instead.
     */
    private void shareLocalImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            if (activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", filePath);
            params.putString("appName", activity.getApplicationContext().getString(BaseResources.string.lib_black_fish));
            sendToQq(params);
        }
    }

    /**
     * Used when the given path is not an existing file. In a TaskRunner task it falls back to the
     * app logo when FileUtils.loadBitmap returns null, scales the image to 150x150 and posts it to
     * handler as message 1234.
     */
    private void fetchImageThenShare(final String path) {

        TaskRunner.execute(new TaskRunner.Task(2) {
            @Override
            public void run() {
                super.run();
                Bitmap beforeMap = FileUtils.loadBitmap(path);
                //图片加载失败时使用默认图标
                if (beforeMap == null) {
                    beforeMap = loadDefaultThumb();
                }
                // This forces 150x150 without keeping the aspect ratio. The source is recycled
                // once the scaled copy exists, unless it already was 150x150 and is the copy.
                Bitmap afterMap = Bitmap.createScaledBitmap(beforeMap, 150, 150, true);
                if (afterMap != beforeMap) beforeMap.recycle();
                Message message = handler.obtainMessage();
                message.obj = afterMap;
                message.what = 1234;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Scales the decoded logo so its shorter side becomes 60 pixels while keeping the aspect
     * ratio. For a 120x80 logo the scales are 0.5 and 0.75, the larger 0.75 wins, and the result
     * is 90x60.
     */
    private Bitmap loadDefaultThumb() {
        Bitmap defaultThumb =  NBSBitmapFactoryInstrumentation.decodeResource(activity.getApplicationContext().getResources(), BaseResources.drawable.lib_icon_app_logo);
        if(defaultThumb != null){
            int width = defaultThumb.getWidth();
            int height = defaultThumb.getHeight();
            double scaleWidth = 60.0 / width;
            double scaleHeight = 60.0 / height;
            float scale = (float) Math.max(scaleWidth, scaleHeight);
            defaultThumb = Bitmap.createScaledBitmap(defaultThumb, (int) (width * scale), (int) (height * scale), true);
        }
        return defaultThumb;
    }


    /**
     * Every share path ends here. The work runs in a TaskRunner task and does nothing when
     * sdkReady is false. For a local image, a compressed copy named '<millis><original name>' is
     * written next to the original, so /d/a.jpg at millis 123 becomes /d/123a.jpg, with 1536000
     * passed as the limit. The bundle switches to the copy only when compressImage returns true.
     */
    private void sendToQq(final Bundle bundle) {

        TaskRunner.execute(new TaskRunner.Task(2) {
            @Override
            public void run() {
                super.run();
                if (sdkReady) {
                    String pathS = bundle.getString("imageLocalUrl");
                    String dstPath = "";
                    if (!TextUtils.isEmpty(pathS)) {
                        File file = new File(pathS);
                        if (file.exists()) {
                            dstPath = file.getParent() + "/" + String.valueOf(System.currentTimeMillis()) + file.getName();
                            if (ImageSaver.compressImage(pathS, dstPath, 1536000L)) {
                                bundle.putString("imageLocalUrl", dstPath);
                            }
                        }
                    }
                    // Recorded even when compressImage returned false, so it can name a file that
                    // was never written; deleteFile then finds nothing and returns.
                    lastImagePath = dstPath;
                    tencent.shareToQQ(activity, bundle, qqListener);
                    //未安装QQ时延迟发送消息
                    if (!DensityUtils.isAppInstalled(activity.getApplicationContext(), "com.tencent.mobileqq")) {
                        resultHandler.sendEmptyMessageDelayed(5, 1000L);
                    }
                }
            }
        });


    }

    @Override
    public void login(AuthCallback authCallback) {
        this.authCallback = authCallback;
        if (authCallback != null) {
            listenerAdapter = new QqListenerAdapter(authCallback, 0, activity);
        }
        //startActivity
        Intent intent = new Intent(activity, QQLoginInnerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Needs an OpenID. When the SDK has none, it logs in first and, on success, calls itself again
     * with the stored loginCallback. Nothing happens when the SDK instance or the activity is
     * null.
     */
    public void fetchUserInfo(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        if (tencent != null && activity != null) {
            if (TextUtils.isEmpty(tencent.getOpenId())) {
                login(new AuthCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        fetchUserInfo(QqShareHelper.this.loginCallback);
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                });
            } else {
                // The result reaches loginCallback through a fresh QqListenerAdapter created with
                // 1, where login uses 0.
                new UserInfo(activity, tencent.getQQToken()).getUserInfo(
                        new QqListenerAdapter(this.loginCallback, 1, activity));
            }
        }
    }


    @Override
    public void shareImageFile(String shareTitle, String shareLocalImageFileUrl, ShareListeners.ShareResultListener shareResultListener) {
        if (!isQqInstalled()) {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_tencent_is_not_installed));
            return;
        } else {
            this.shareResultListener = shareResultListener;
            File file = new File(shareLocalImageFileUrl);
            if (!file.exists()) {
                fetchImageThenShare(shareLocalImageFileUrl);
            } else {
                shareLocalImage(shareLocalImageFileUrl);
            }

        }
    }

    @Override
    public void shareBitmap(String shareTitle, Bitmap bitmap, ShareListeners.ShareResultListener shareResultListener) {
        File file = ImageSaver.saveBitmap(bitmap, FileUtils.getStoragePath() + "/PrilaFen/shareImage", String.valueOf(System.currentTimeMillis()) + "share.jpg");
        if (file != null) {
            shareImageFile(shareTitle, file.getAbsolutePath(), shareResultListener);
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            if (activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        }

    }

    @Override
    public void shareWebLink(String shareTitle, ShareResultListener shareResultListener, String... args) {
        //args{title,imageUrl,url}
        if (!isQqInstalled()) {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_tencent_is_not_installed));
            if (activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        } else if (args.length < 3) {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            if (activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        } else {
            //args{title,imageUrl,url}
            this.shareResultListener = shareResultListener;
            if (FileUtils.isLocalFile(args[1])) {
                shareLocalImage(args[1]);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", Uri.decode(args[0]));
                bundle.putString("targetUrl", Uri.decode(args[2]));
                bundle.putString("summary", shareTitle);

                if (!TextUtils.isEmpty(args[1])) {
                    bundle.putString("imageUrl", args[1]);
                }
                sendToQq(bundle);
            }

        }
    }

    @Override
    public boolean isAvailable() {
        return isQqInstalled();
    }

    @Override
    public String getAppId() {
        return appId;
    }


}
