/*
 * Shares images and article links to QQ through the Tencent SDK on behalf of the held Activity.
 * Each public share call first checks that the QQ package is present, then stores the summary and
 * result listener and builds a parameter Bundle. A local file is dispatched directly. A path that
 * is not an existing file is loaded on a TaskRunner task, scaled to 150x150 and posted to
 * ShareHandler, which saves it under the shareImage directory and then dispatches it.
 * dispatchShare does nothing unless initTencent succeeded. The summary field is shared state that
 * the handler reads later, so it must be set before any asynchronous step starts.
 */
package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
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

import com.prilafen.app.ui.qqShare.TencentEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

/**
 * QQ分享
 */
@SuppressWarnings("unused")
@NBSInstrumented
public class TencentShare extends BaseShareHelper implements ShareListeners {
    private static final String logTag = WeChatShare.class.getSimpleName();

    /**
     * Stays null if createInstance throws; the ready flag records whether it is usable.
     */
    private Tencent tencent = null;
    private IUiListener listener;
    /**
     * Checked only in dispatchShare, so while it is false every share passes its install check and
     * then does nothing, with no toast.
     */
    private boolean ready = false;
    /**
     * Reset to empty in dispatchShare; clearTempImage deletes it only when it is non-empty.
     */
    private String tempImagePath;
    /**
     * Set by shareImageFile and shareArticle and read later by ShareHandler, so a second share
     * started before the first reaches the handler replaces the text the first one sends.
     */
    private String summary;
    private ShareHandler handler;

    public TencentShare(Activity activity) {
        this.activity = activity;
        // Runs after activity is assigned, because initTencent reads its application context.
        initTencent();
    }

    /** QQ, 空间SDK初始化 **/
    public void initTencent() {
        // Any RuntimeException from the config lookup or from SDK creation is caught: appId is
        // cleared and ready stays false, so the helper stays constructible but inert.
        try {
            String qqAppId = ShareConfig.getInstance().getQqAppId();
            tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
            appId = qqAppId;
            ready = true;
        } catch (RuntimeException r) {
            appId = null;
            ready = false;
        }
        // Created outside the try so it exists even when SDK creation failed; shareRemoteImage
        // posts to it either way.
        handler = new ShareHandler(this);
    }


    /**
     * Passed as-is to shareToQzone and publishToQzone; it is null if never set.
     */
    public void setListener(IUiListener listener) {
        this.listener = listener;
    }

    public void clearTempImage(){
        deleteFile(tempImagePath);
    }

    private void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                boolean result = file.delete();
                // Runs only when the given file existed, and then also removes the whole
                // shareImage directory, where shareBitmap and ShareHandler write their saved
                // images.
                FileUtils.deleteDir(new File(FileUtils.getExternalDir(), "/PrilaFen/shareImage"));
                // A failed delete of the single file is only logged; the directory wipe has
                // already been attempted.
                if (!result) {
                    Logger.error(logTag, "delete tempFile fail");
                }
            }
        }

    }

    /** QQ是否安装可用 */
    private boolean isQqInstalled() {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        boolean installed = false;
        try {
            // Throws NameNotFoundException when the package is unknown, which leaves installed
            // false.
            pm.getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Intentionally blank, installed=false
        }
        return installed;
    }

    /** 本地图片分享 **/
    private void shareLocalImage(String filePath) {
        // An empty or missing path is dropped with no toast and no listener callback.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            Bundle params = new Bundle();
            params.putInt("req_type", 3);
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(filePath);
            params.putInt("req_type", 3);
            params.putString("summary", summary);
            params.putStringArrayList("imageUrl", imageList);
            dispatchShare(params);
        }
    }

    /** 网络图片分享 **/
    private void shareRemoteImage(final String imagePath) {
        // Runs off the main thread; the result goes back through handler with what 1234, the only
        // code handleShareImage accepts.
        TaskRunner.execute(new TaskRunner.Task(2) {
            @Override
            public void run() {
                super.run();
                Bitmap bitmap = FileUtils.loadBitmap(imagePath);
                if (bitmap == null) {
                    bitmap = loadDefaultIcon();
                }
                // Forced to 150x150 whatever the aspect ratio. The source is recycled only when
                // createScaledBitmap returned a new object, because it can return the same
                // instance when the size already matches.
                Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (scaledBmp != bitmap) bitmap.recycle();
                Message msg = handler.obtainMessage();
                msg.obj = scaledBmp;
                msg.what = 1234;
                handler.sendMessage(msg);
            }
        });
    }

    private Bitmap loadDefaultIcon(){
        Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(activity.getApplicationContext().getResources(), BaseResources.drawable.lib_icon_app_logo);
        if (thumb != null) {
            int w = thumb.getWidth();
            int h = thumb.getHeight();
            // The larger factor makes the shorter side 60 while keeping the aspect ratio; for
            // example, a 120x240 logo gives max(0.5, 0.25) = 0.5, or 60x120. The method returns
            // null if decoding fails.
            float scaleWidth = (float) Math.max(60d / w, 60d / h);
            thumb = Bitmap.createScaledBitmap(thumb, (int) (w * scaleWidth), (int) (h * scaleWidth), true);
        }
        return thumb;
    }

    /** 分发分享任务 **/
    private void dispatchShare(final Bundle params) {
        TaskRunner.execute(new TaskRunner.Task(2) {
            @Override
            public void run() {
                // The SDK share call is made from this background task, not from the UI thread.
                super.run();
                if(ready){
                    tempImagePath = "";
                    // Only shareArticle's link branch sets req_type 1, which goes to shareToQzone;
                    // every other value goes to publishToQzone.
                    if (params.getInt("req_type") == 1) {
                        sendQzoneShare(params);
                    } else {
                        publishQzoneShare(params);
                    }
                    // After the share call, if this second install check fails, message 5 goes to
                    // resultHandler from BaseShareHelper after one second.
                    if (!DensityUtils.isAppInstalled(activity.getApplicationContext(),
                        "com.tencent.mobileqq")) {
                            resultHandler.sendEmptyMessageDelayed(5, 1000);
                    }
                }
            }
        });
    }

    private void sendQzoneShare(Bundle params) {
        tencent.shareToQzone(activity, params, listener);
    }

    private void publishQzoneShare(Bundle params) {
        tencent.publishToQzone(activity, params, listener);
    }

    /**
     * 分享本地图片
     * @param imagePath 必填
     */
    @Override
    public void shareImageFile(String summary, String imagePath, ShareResultListener listener) {
        if (isQqInstalled()) {
            this.summary = summary;
            this.shareResultListener = listener;
            File file = new File(imagePath);
            // A path that is not an existing file is treated as remote and loaded asynchronously;
            // the summary and listener are stored only when QQ is present.
            if (!file.exists()) {
                shareRemoteImage(imagePath);
            } else {
                shareLocalImage(imagePath);
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_tencent_is_not_installed));
        }
    }

    /**
     * @param bitmap 必填
     */
    @Override
    public void shareBitmap(String summary,Bitmap bitmap, ShareResultListener listener) {
        // The file name is the current millisecond count followed by share.jpg. The saved file
        // exists, so shareImageFile takes the local branch. The save happens before any install
        // check.
        File file = ImageSaver.save(bitmap, FileUtils.getExternalDir() + "/PrilaFen/shareImage", String.valueOf(System.currentTimeMillis()) + "share.jpg");
        if (file != null) {
            shareImageFile(summary,file.getAbsolutePath(), listener);
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
            // The activity is closed only when it is the QQ entry screen; other hosts stay open.
            if (activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        }
    }

    /**
     * @param shareParams 不能为空
     */
    @Override
    public void shareArticle(String summary,ShareResultListener listener, String... shareParams) {
        if (isQqInstalled()) {
            // Positions 0 to 2 hold the title, the image and the target URL; fewer than three
            // entries ends with the error toast.
            if (shareParams.length < 3) {
                ToastUtils.show(activity.getApplicationContext(), activity.getApplication().getString(BaseResources.string.lib_sso_share_error));
                if (activity instanceof TencentEntryActivity) {
                    activity.finish();
                }
                return;
            }
            shareResultListener = listener;
            this.summary = summary;
            String imagePath = shareParams[1];
            // A local image is sent as a plain image share, so the title and target URL are not
            // used.
            if (FileUtils.isLocalFile(imagePath)) {
                shareLocalImage(imagePath);
            } else {
                Bundle params = new Bundle();
                params.putString("title", Uri.decode(shareParams[0]));
                params.putString("targetUrl", Uri.decode(shareParams[2]));
                params.putString("summary", summary);
                params.putInt("req_type", 1);
                // The image list is added only when the image entry is non-empty; otherwise the
                // link is shared with no image.
                if (!TextUtils.isEmpty(shareParams[1])) {
                    ArrayList<String> imageUrl = new ArrayList<>();
                    imageUrl.add(imagePath);
                    params.putStringArrayList("imageUrl", imageUrl);
                }
                dispatchShare(params);
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_tencent_is_not_installed));
            if (activity instanceof TencentEntryActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean isAppInstalled() {
        return isQqInstalled();
    }

    private static class ShareHandler extends SafeHandler {

        public ShareHandler(TencentShare entity) {
            super(entity);
        }

        @Override
        public void handle(Object entity, Message msg) {
            // The entity is the owning TencentShare, because the constructor passes this to
            // SafeHandler.
            handleShareImage((TencentShare) entity, msg);
        }

        public void handleShareImage(TencentShare tencentShare, Message msg){
            // Anything other than a non-null Bitmap with what 1234 shows the error toast and may
            // close the entry activity.
            if (msg != null && msg.what == 1234 && msg.obj != null && msg.obj instanceof Bitmap) {
                // The scaled bitmap is saved again under a new timestamped name. The summary is
                // read only now, at dispatch time.
                File file = ImageSaver.save((Bitmap) msg.obj, FileUtils.getExternalDir() + "/PrilaFen/shareImage", String.valueOf(System.currentTimeMillis()) + "share.jpg");
                if (file == null) {
                    ToastUtils.show(tencentShare.activity.getApplicationContext(), tencentShare.activity.getApplicationContext().getString(BaseResources.string.lib_sso_share_error));
                    if (tencentShare.activity instanceof TencentEntryActivity) {
                        tencentShare.activity.finish();
                    }
                } else {
                    ArrayList<String> imageUrl = new ArrayList<>();
                    imageUrl.add(file.getAbsolutePath());
                    Bundle params = new Bundle();
                    params.putInt("req_type", 3);
                    params.putStringArrayList("imageUrl", imageUrl);
                    params.putString("summary", tencentShare.summary);
                    tencentShare.dispatchShare(params);
                }
            }else{
                ToastUtils.show(tencentShare.activity.getApplicationContext(), tencentShare.activity.getApplicationContext().getString(BaseResources.string.lib_sso_share_error));
                if (tencentShare.activity instanceof TencentEntryActivity) {
                    tencentShare.activity.finish();
                }
            }
        }
    }
}
