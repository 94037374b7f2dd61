package cn.prilafen.android.lib.base.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.url.UrlRewriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载（安装包、合同等），回调在主线程
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;
    private volatile boolean mClosed;

    /**
     * 下载回调；按需覆写。成功时 onSuccess（默认转给 onDownloaded），失败时 onFailure（默认转给 onFailed）
     */
    public abstract static class DownloadCallback {

        public void onSuccess(Uri uri) {
            onDownloaded(uri);
        }

        public void onDownloaded(Uri uri) {
        }

        public void onFailure() {
            onFailed();
        }

        public void onFailed() {
        }

        public abstract void onProgress(int progress);
    }

    public DownloadManager(Context context) {
        mContext = context;
    }

    public void showProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void updateProgress(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void download(String url, String fileName, DownloadCallback callback, Activity activity) {
        download(url, fileName, true, callback, activity);
    }

    /**
     * @param cancelable 进度框能否被返回键取消（强制升级时为 false）
     */
    public void download(final String url, final String fileName, boolean cancelable, final DownloadCallback callback, Activity activity) {
        if (activity != null) {
            mContext = activity;
        }
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
        final File target = new File(getDownloadDir(), fileName.startsWith("/") ? fileName.substring(1) : fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = fetch(url, target, callback);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mClosed || callback == null) {
                            return;
                        }
                        if (ok) {
                            callback.onSuccess(toUri(target));
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private File getDownloadDir() {
        File dir = mContext.getExternalCacheDir();
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        return dir;
    }

    private boolean fetch(String url, File target, final DownloadCallback callback) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(UrlRewriter.getInstance().rewrite(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (mClosed) {
                    return false;
                }
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    final int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mClosed && callback != null) {
                                    callback.onProgress(progress);
                                }
                            }
                        });
                    }
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "download failed: " + url);
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private Uri toUri(File file) {
        try {
            return FileProvider.getUriForFile(mContext, BaseConfig.getFileProviderAuthority(), file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    public void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startSafely(intent);
    }

    /**
     * 用系统应用打开下载的文件，类型按原 url 的扩展名判断
     */
    public void openFile(Uri uri, String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            mimeType = "application/pdf";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startSafely(intent);
    }

    private void startSafely(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "no activity for " + intent.getType());
        }
    }

    /**
     * 释放：关闭进度框并不再回调
     */
    public void release() {
        dismissProgress();
        mProgressDialog = null;
        mClosed = true;
    }

    public void close() {
        release();
    }
}
