/*
 * Checks the server for a newer app version and runs the update flow. checkUpdate() posts a
 * CheckUpdateRequest, then compares the installed version name with the returned version using
 * compareVersions(). An equal or newer local version only shows a toast. A newer server version
 * opens a forced or an optional dialog, depending on the response's forceUpgrade flag. Confirming
 * either dialog creates an ApkDownloader, shows its progress, downloads to "/fmupdate.apk",
 * installs on success and then releases the downloader. The showLoading flag controls both the
 * loading dialog and the toasts, so a check with it false shows nothing unless an update exists.
 */
package cn.prilafen.android.financialmarketlib.model;

import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.AppUtils;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.ConfirmDialog;
import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.CheckUpdateRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.CheckUpdateResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class AppUpdater {

    // Compares dotted numeric versions; returns 1, 0 or -1. Trailing zero parts are ignored.
    public static int compareVersions(String versionA, String versionB) {
        int diff = 0;
        // Identical strings skip parsing and return 0. Otherwise every part goes through
        // Integer.parseInt, so a part like "2-beta" throws NumberFormatException.
        if (!versionA.equals(versionB)) {
            String[] arrayA = versionA.split("\\.");
            String[] arrayB = versionB.split("\\.");
            int minLength = Math.min(arrayA.length, arrayB.length);
            int index;
            for (index = 0; index < minLength; index++) {
                // The first part that differs decides the result. For "1.10" vs "1.9", 10 - 9 = 1,
                // so the result is 1; parts are compared as numbers, not text.
                diff = Integer.parseInt(arrayA[index]) - Integer.parseInt(arrayB[index]);
                if (diff != 0) {
                    break;
                }
            }
            // After a shared prefix, any non-zero extra part decides. "1.2.3" vs "1.2" returns 1,
            // "1.2" vs "1.2.1" returns -1, and "2.0" vs "2" returns 0.
            if (diff == 0) {
                for (int i = index; i < arrayA.length; i++) {
                    if (Integer.parseInt(arrayA[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < arrayB.length; i++) {
                    if (Integer.parseInt(arrayB[i]) > 0) {
                        return -1;
                    }
                }
                diff = 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        }
        return diff;
    }

    /**
     * Fired only when the user declines the optional update dialog; it is never fired for forced
     * updates, failures or an up-to-date app.
     */
    public interface UpdateCallback {
        void onCancelled();
    }

    /**
     * Same check with no decline callback.
     */
    public void checkUpdate(final FmBaseActivity activity, final boolean showLoading) {
        checkUpdate(activity, showLoading, null);
    }

    public void checkUpdate(final FmBaseActivity activity, final boolean showLoading, final UpdateCallback callback) {
        if (showLoading) {
            activity.showProgressDialog();
        }
        // Read before the request and captured by the callback below, so the comparison uses the
        // version at the time of the call.
        final String currentVersion = AppUtils.getVersionName(FinancialMarketConfig.getAppContext());
        Call<BaseResponse<CheckUpdateResponse>> call = ServiceFactory.create(UserApi.class).checkUpdate(new CheckUpdateRequest());
        call.enqueue(new ApiCallback<CheckUpdateResponse>() {
            @Override
            public void onSuccess(@Nullable CheckUpdateResponse data) {
                if (showLoading) {
                    activity.dismissProgressDialog();
                }
                // The local version comes first, so a result >= 0 means installed is equal or
                // newer. For example, local "1.10" vs server "1.9" gives 1, so no update is
                // offered.
                if (compareVersions(currentVersion, data.version) >= 0) {
                    if (showLoading) {
                        Toast toast = Toast.makeText(activity, "当前已经是最新版本", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }else if (data.forceUpgrade) {
                    showForceUpgradeDialog(activity, data.appUrl);
                } else {
                    showOptionalUpdateDialog(activity, data.appUrl, callback);
                }
            }


            @Override
            public void onFailure(@NotNull String code, @NotNull String message) {
                if (showLoading) {
                    activity.dismissProgressDialog();
                }
                if (showLoading) {
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * setCancelable(false) stops back presses from closing this dialog, and its cancel listener
     * does nothing, so confirming is the only action that leads anywhere.
     */
    private void showForceUpgradeDialog(final FmBaseActivity activity, final String appUrl) {
        ConfirmDialog confirmDialog = ConfirmDialog.create(activity, true, "下款更快利息更低，尊享更贴心的服务。", "立即更新", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Each confirmation builds a new downloader. Its constructor recreates the shared
                // download manager if an earlier downloader released it.
                final ApkDownloader downloader = new ApkDownloader(activity);
                downloader.showProgress(activity);
                // Both dialogs use the same file name, so each download writes to the same path in
                // the cache directory.
                downloader.download(appUrl, "/fmupdate.apk", new ApkDownloader.DownloadListener2() {
                    @Override
                    public void onProgress2(int progress) {
                        downloader.setProgress(progress);
                    }

                    @Override
                    public void onSucceeded(Uri uri) {
                        // installApk() runs before release(), because release() clears the
                        // activity that installApk() uses to start the installer.
                        downloader.dismissProgress();
                        downloader.installApk(uri);
                        downloader.release();
                    }

                    @Override
                    public void onFailed() {
                        // Also reached when the user declines the mobile-network prompt or queuing
                        // throws, so the progress dialog is always closed.
                        downloader.dismissProgress();
                        downloader.release();
                    }
                },activity);
            }

            @Override
            public void onCancel() {

            }
        }, false, "", false);
        confirmDialog.setTitle("有新版本啦！");
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    private void showOptionalUpdateDialog(final FmBaseActivity activity, final String appUrl, final UpdateCallback callback) {
        ConfirmDialog confirmDialog = ConfirmDialog.create(activity, true, "下款更快利息更低，尊享更贴心的服务。", "立即更新", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                Logger.debug("uuuu", "onComplete:");
                final ApkDownloader downloader = new ApkDownloader(activity);
                downloader.showProgress(activity);
                downloader.download(appUrl, "/fmupdate.apk", new ApkDownloader.DownloadListener2() {
                    @Override
                    public void onProgress2(int progress) {
                        downloader.setProgress(progress);
                    }

                    @Override
                    public void onSucceeded(Uri uri) {
                        Logger.debug("uuuu", "succeed-downloadFileUri:" + uri);
                        // Unlike the forced path, the installer starts before the progress dialog
                        // is dismissed; both paths still release last.
                        downloader.installApk(uri);
                        downloader.dismissProgress();
                        downloader.release();
                    }

                    @Override
                    public void onFailed() {
                        Logger.debug("uuuu", "fail-" + ":");
                        downloader.dismissProgress();
                        downloader.release();
                    }
                },activity);
            }

            @Override
            public void onCancel() {
                // The callback is optional; a null one makes declining a no-op.
                if (callback != null) {
                    callback.onCancelled();
                }

            }
        }, true, "残忍拒绝", false);
        confirmDialog.setTitle("有新版本啦！");
        // No setCancelable call here, so this dialog keeps ConfirmDialog's own cancel behaviour.
        confirmDialog.show();
    }

}
