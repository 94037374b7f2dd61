package cn.prilafen.android.lib.base.sso;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.FileUtils;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

/**
 * 微博分享：交给已安装的微博客户端；未安装时提示分享失败并回调 onShareFail
 */
public class ShareLauncher {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;
    private final WbShareHandler shareHandler;

    public ShareLauncher(Activity activity, WbShareHandler shareHandler) {
        this.activity = activity;
        this.shareHandler = shareHandler;
    }

    public boolean isAvailable() {
        return DensityUtils.isAppInstalled(activity.getApplicationContext(), WEIBO_PACKAGE);
    }

    public void shareBitmap(String title, Bitmap bitmap, ShareListeners.ShareResultListener listener) {
        File file = ImageSaver.saveBitmap(bitmap, FileUtils.getStoragePath() + "/PrilaFen/shareImage",
                System.currentTimeMillis() + "share.jpg");
        shareLocalImage(title, file == null ? null : file.getAbsolutePath(), listener);
    }

    public void shareLocalImage(String title, String imagePath, ShareListeners.ShareResultListener listener) {
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            fail(listener);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, title);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, BaseConfig.getFileProviderAuthority(), new File(imagePath));
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(new File(imagePath));
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(intent, listener);
    }

    /**
     * @param args 依次为 title, imageUrl, url
     */
    public void shareWebPage(String description, ShareListeners.ShareResultListener listener, String... args) {
        String title = args.length > 0 ? Uri.decode(args[0]) : "";
        String url = args.length > 2 ? Uri.decode(args[2]) : "";
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append(' ');
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(description).append(' ');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        send(intent, listener);
    }

    private void send(Intent intent, ShareListeners.ShareResultListener listener) {
        if (!isAvailable()) {
            fail(listener);
            return;
        }
        intent.setPackage(WEIBO_PACKAGE);
        activity.startActivity(intent);
        if (listener != null) {
            listener.onShareStart();
        }
    }

    private void fail(ShareListeners.ShareResultListener listener) {
        ToastUtils.show(activity.getApplicationContext(), activity.getApplicationContext().getString(BaseResources.string.lib_sso_share_error));
        if (listener != null) {
            listener.onShareFail();
        }
    }
}
