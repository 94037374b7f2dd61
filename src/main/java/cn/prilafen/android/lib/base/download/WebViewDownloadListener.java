package cn.prilafen.android.lib.base.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.url.UrlRewriter;

/**
 * 网页中的下载链接交给系统（浏览器/下载器）处理
 */
public class WebViewDownloadListener implements DownloadListener {

    private static final String TAG = "WebViewDownloadListener";

    private final Activity mActivity;

    public WebViewDownloadListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mActivity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRewriter.getInstance().rewrite(url)));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "no app to download " + url);
        }
    }
}
