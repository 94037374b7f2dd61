package cn.prilafen.android.financialmarketlib.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.widget.Toast;

import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.AppUtils;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.ConfirmDialog;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

public class ApkDownloader {
    private ProgressDialog progressDialog;
    /**
     * Shared by all instances, so release() on one instance cancels and releases downloads queued
     * by the others.
     */
    private static ThinDownloadManager downloadManager = null;
    private FmBaseActivity activity;
    public ApkDownloader(FmBaseActivity activity) {
        this.activity = activity;
        // A released manager can't queue new requests, so a fresh one is built; existing instances
        // then use the new one too.
        if (downloadManager == null || downloadManager.isReleased()) {
            downloadManager = new ThinDownloadManager();
        }
    }
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and replaces the field without dismissing any earlier one. It
     * can't be cancelled by the user, and its max of 100 matches the clamping in setProgress().
     */
    public void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("立即更新");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * Clamps to the dialog's 0–100 range, so 130 shows as 100 and -5 as 0. Nothing happens if the
     * dialog was never shown or is already dismissed.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    // Asks for confirmation before downloading when not on Wi-Fi.
    public void download(final String url, final String filePath, final DownloadListener2 listener,FragmentActivity activity) {
        // The network type is read from the application context, so the check works even when the
        // passed activity is null. Off Wi-Fi, a null or finishing activity means no dialog, no
        // download and no listener callback.
        if (AppUtils.getNetType(FinancialMarketConfig.getAppContext()) != AppUtils.NetType.NET_WIFI) {
            if (activity != null && !activity.isFinishing()) {
                ConfirmDialog dialog = ConfirmDialog.create(activity, false, "当前为移动网络，链接wifi后下载", "继续下载", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        startDownload(url, filePath, listener);
                    }

                    @Override
                    public void onCancel() {
                        // Declining is reported as a failure, so callers take their failure path,
                        // which dismisses progress and releases the downloader.
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }, true, "取消", false);
                dialog.show();
            }
        } else {
            startDownload(url, filePath, listener);
        }
    }

    /**
     * Catches anything thrown while building or queuing the request, such as from building the
     * destination. It shows a toast and reports failure through the same onFailed() path as a
     * failed download.
     */
    private void startDownload(String url, String filePath, DownloadListener2 listener) {
        try {
            enqueueDownload(url, filePath,listener);
        }catch (Exception e){
            Toast toast = Toast.makeText(activity,"更新失败", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (listener != null) {
                listener.onFailed();
            }
        }

    }


    private void enqueueDownload(String url, String filePath, final DownloadListener2 listener) {
            Uri downloadUri = Uri.parse(url);
            Uri destinationUri = Uri.parse("file://" + this.activity.getExternalCacheDir() + File.separator + filePath);
            Logger.debug("======msg_zxl","uri-1:"+destinationUri);
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                            .setRetryPolicy(new DefaultRetryPolicy())
                                            .setDestinationURI(destinationUri)
                                            .setPriority(DownloadRequest.Priority.HIGH)
                                            .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // With no listener, the URI conversion is skipped entirely, because only
                        // the listener receives the result.
                        if (listener != null) {
                            Uri uri = downloadRequest.getDestinationURI();
                            Logger.debug("======msg_zxl","uri-1:"+uri);
                            // From Android N on, file:// URIs must be shared through the FileProvider.
                            if ("file".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Logger.debug("======msg_zxl","uri.getPath():"+uri.getPath());
                                if (uri.getPath() != null) {
                                    File file = new File(uri.getPath());
                                    Logger.debug("======msg_zxl","AppConfigLib.AppId:"+ FinancialMarketConfig.financialMarketPackage);
                                    Logger.debug("======msg_zxl","file:"+file);
                                    // The authority must match a FileProvider declared in the
                                    // manifest whose paths cover this file, or getUriForFile
                                    // throws. That exception is raised inside this callback,
                                    // outside the try in startDownload().
                                    uri = FileProvider.getUriForFile(activity,FinancialMarketConfig.defaultPackage,file);
                                }
                            }
                            Logger.debug("======msg_zxl","uri-2:"+uri);
                            listener.onSucceeded(uri);
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        Logger.debug("======msg_zxl","errorCode:"+errorCode+" errorMessage:"+errorMessage);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        if (listener != null) {
                            // The library's percentage is passed on as is; clamping happens in
                            // setProgress() when callers forward it there.
                            listener.onProgress2(progress);
                        }
                    }
                });

        // Queuing returns at once; results arrive later through the status listener above.
        downloadManager.add(downloadRequest);

    }

    /**
     * A null URI gets a toast instead of an intent. The toast uses the application context, so it
     * still works after the activity field is cleared.
     */
    void installApk(Uri fileUri) {
        if (fileUri == null) {
            Toast toast =  Toast.makeText(FinancialMarketConfig.getAppContext(),"安装失败，请稍后重试", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // setFlags replaces any flags, so the read grant comes first and NEW_TASK is added
            // after. The grant lets the installer open a FileProvider content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Callbacks for one download: onProgress2 for each progress update, and exactly one of
     * onSucceeded or onFailed when it ends. onFailed also fires if the user declines the
     * mobile-network prompt or queuing throws.
     */
    public interface DownloadListener2 {
        void onProgress2(int progress);

        void onSucceeded(Uri downloadFileUri);

        void onFailed();
    }
    /**
     * Clears the activity that installApk() and enqueueDownload() use, so it must come after
     * installApk(). It cancels every request on the shared static manager before releasing it.
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }
        if (downloadManager != null && !downloadManager.isReleased()) {
            downloadManager.cancelAll();
            downloadManager.release();
        }
        progressDialog.cancel();
        progressDialog = null;
    }
}
