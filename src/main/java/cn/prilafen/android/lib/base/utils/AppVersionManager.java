/*
 * Decides what to do with an upgrade response from the server. It can report that the app is
 * current, record a skip, or prompt the user through UpgradeActivity, a forced dialog or a
 * dismissible suggestion dialog; a confirmed dialog then downloads and installs the package.
 * checkUpgrade sends the installed version name to the upgrade endpoint and handles the reply in
 * its own callback, while handleUpgradeResult makes a similar decision for a response the caller
 * already holds. Both share this singleton's skip listener and dialogEnabled flag, and both write
 * UpgradeStorage's finished flag and the per-version counter that limits automatic suggestion
 * prompts.
 */
package cn.prilafen.android.lib.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.activity.UpgradeActivity;
import cn.prilafen.android.lib.base.beans.user.AppUpgradeTimes;
import cn.prilafen.android.lib.base.beans.user.UpgradeInput;
import cn.prilafen.android.lib.base.beans.user.UpgradeOutput;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.common.message.MessageUtils;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.storage.UpgradeStorage;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 关于版本升级
 */

public class AppVersionManager {
    /**
     * Created lazily by getInstance, so there is one shared manager per process.
     */
    private static AppVersionManager instance;
    /**
     * Starts true and this class only ever sets it to false: on a latest-version result in
     * handleUpgradeResult, on mode 1, when the automatic prompt limit is hit in
     * handleUpgradeResult, or when a suggestion dialog is cancelled.
     */
    private Boolean dialogEnabled = true;

    private AppVersionManager() {
    }

    public static AppVersionManager getInstance() {
        if (instance == null) {
            instance = new AppVersionManager();
        }
        return instance;
    }

    public interface OnUpgradeSkipListener {
        void onSkip();
    }

    /**
     * Receives onSkip when a check ends without prompting the user, or when the user cancels a
     * suggestion dialog; it is public and may be null, so each call site checks it first.
     */
    public OnUpgradeSkipListener listener;

    public void setListener(OnUpgradeSkipListener listener) {
        this.listener = listener;
    }

    /**
     * 处理版本判断后的结果，包括跳转升级界面、弹版本升级信息弹窗（强制和可升级两种）
     *
     * @param activity                 FragmentActivity
     * @param upgradeOutput            升级信息
     * @param isShowProgrerssDialog    是否显示等待框
     * @param isShowCurrentIsLatestTip 当前版本是否为最新版本，是否显示已处于最新版本的toast
     */
    public void handleUpgradeResult(FragmentActivity activity, UpgradeOutput upgradeOutput, boolean isShowProgrerssDialog, boolean isShowCurrentIsLatestTip) {
        // The cast is unchecked, so a caller passing true must pass a BaseActivity whose progress
        // dialog it has already shown.
        if (isShowProgrerssDialog) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
        if (upgradeOutput != null) {
            // newest == 1 takes priority over mode: the result is marked finished and dialogs are
            // disabled without looking at mode or the download URL.
            if (upgradeOutput.newest == 1) {
                //版本最新，无需更新
                setDialogEnabled(false);
                UpgradeStorage.setUpgradeFinished(true);
                if (isShowCurrentIsLatestTip) {
                    ToastUtils.show(activity.getApplicationContext(),
                            BaseResources.string.lib_current_app_latest_version);
                }
            } else if (upgradeOutput.mode == 1) {
                //忽略此版本更新
                setDialogEnabled(false);
                // Mode 1 is handled as a skip: finished, dialogs disabled, listener notified, and
                // a toast only on a manual check.
                UpgradeStorage.setUpgradeFinished(true);
                if (listener != null) {
                    listener.onSkip();
                }
                if (isShowCurrentIsLatestTip) {
                    ToastUtils.show(activity.getApplicationContext(),
                            BaseResources.string.lib_current_app_latest_version_without_updating);
                }
            } else {
                // A non-empty updateContentNow routes to UpgradeActivity, which receives the whole
                // response; an empty one routes to dialogs built from fixed string resources;
                // modes other than 2 and 3 get no action in either branch.
                if (!TextUtils.isEmpty(upgradeOutput.updateContentNow)) {
                    //版本暂时可用,跳转升级界面
                    if (upgradeOutput.mode == 2 || upgradeOutput.mode == 3) {
                        // Posted before the download URL is checked, so subscribers still receive
                        // mode 2 and 3 results when the URL is empty and only the empty-address
                        // message follows.
                        EventBus.getDefault().post(upgradeOutput);
                        if (!TextUtils.isEmpty(upgradeOutput.download)) {
                            if (upgradeOutput.mode == 2) {
                                // Mode 2 launches UpgradeActivity with a null counter extra, so
                                // these prompts are never limited or recorded.
                                startUpgradeActivity(activity, upgradeOutput);
                                UpgradeStorage.setUpgradeFinished(false);
                            } else {
                                // Mode 3 uses the stored counter, which is null when none has been
                                // saved yet, to decide whether to prompt again.
                                AppUpgradeTimes appUpgradeTimes = UpgradeStorage.getUpgradeTimes();
                                if (appUpgradeTimes == null) {//之前没有升级过
                                    // First recorded prompt: a new counter is tagged with the
                                    // response version, its count is left at the class default,
                                    // and it is saved once the activity starts.
                                    AppUpgradeTimes newTimes = new AppUpgradeTimes();
                                    newTimes.version = upgradeOutput.version;
                                    UpgradeStorage.setUpgradeFinished(false);
                                    startUpgradeActivityAndRecord(activity, upgradeOutput, newTimes);
                                } else {
                                    // num <= 0 means no limit. Worked example with num = 3: a
                                    // stored count of 3 on an automatic check skips and notifies
                                    // the listener; the same count on a manual check prompts and
                                    // stays 3; a count of 2 on an automatic check becomes 3 and
                                    // prompts.
                                    if (upgradeOutput.num > 0 && appUpgradeTimes.count >= upgradeOutput.num && !isShowCurrentIsLatestTip) {
                                        //超过限制 且不为手动
                                        UpgradeStorage.setUpgradeFinished(true);
                                        setDialogEnabled(false);
                                        if (listener != null) {
                                            listener.onSkip();
                                        }
                                    } else {
                                        // A manual check (the latest-tip flag set) never consumes
                                        // one of the limited prompts.
                                        if (!isShowCurrentIsLatestTip) {//手动按键点击 不添加升级次数
                                            appUpgradeTimes.count++;
                                        }
                                        UpgradeStorage.setUpgradeFinished(false);
                                        // startUpgradeActivityAndRecord persists the incremented
                                        // count after launching.
                                        startUpgradeActivityAndRecord(activity, upgradeOutput, appUpgradeTimes);
                                    }
                                }
                            }
                        } else {
                            MessageUtils.show("下载地址为空");
                        }
                    }
                } else {
                    // Same mode 2 and mode 3 decision as the branch above, but shown as a dialog
                    // because there is no update text to display.
                    if (upgradeOutput.mode == 2 || upgradeOutput.mode == 3) {
                        EventBus.getDefault().post(upgradeOutput);
                        if (!TextUtils.isEmpty(upgradeOutput.download)) {
                            if (upgradeOutput.mode == 2) {
                                // The forced dialog has no counter, so mode 2 prompts are shown on
                                // every check.
                                showForceUpdateDialog(activity, upgradeOutput.download);
                                UpgradeStorage.setUpgradeFinished(false);
                            } else {
                                //升级文案为空，弹窗展示升级提示
                                AppUpgradeTimes appUpgradeTimes = UpgradeStorage.getUpgradeTimes();
                                if (appUpgradeTimes == null) {//之前没有升级过
                                    AppUpgradeTimes newTimes = new AppUpgradeTimes();
                                    newTimes.version = upgradeOutput.version;
                                    UpgradeStorage.setUpgradeFinished(false);
                                    // showSuggestUpdateDialog saves the counter itself once the
                                    // dialog is shown.
                                    showSuggestUpdateDialog(activity, upgradeOutput.download, newTimes);
                                } else {
                                    if (upgradeOutput.num > 0 && appUpgradeTimes.count >= upgradeOutput.num && !isShowCurrentIsLatestTip) {
                                        //超过限制 且不为手动
                                        setDialogEnabled(false);
                                        UpgradeStorage.setUpgradeFinished(true);
                                        if (listener != null) {
                                            listener.onSkip();
                                        }
                                    } else {
                                        if (!isShowCurrentIsLatestTip) {//手动按键点击 不添加升级次数
                                            appUpgradeTimes.count++;
                                        }
                                        UpgradeStorage.setUpgradeFinished(false);
                                        showSuggestUpdateDialog(activity, upgradeOutput.download, appUpgradeTimes);
                                    }
                                }
                            }
                        } else {
                            MessageUtils.show("下载地址为空");
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测版本升级
     *
     * @param activity
     * @param isShowLastestTip 当前版本是否为最新版本，是否显示已处于最新版本的toast
     */
    public void checkUpgrade(final FragmentActivity activity, final boolean isShowLastestTip) {
        // A progress dialog appears only for manual checks started from a BaseActivity; the same
        // flag guards every later cast back to BaseActivity.
        final boolean isShowProgrerssDialog = isShowLastestTip && activity instanceof BaseActivity;
        if (isShowProgrerssDialog) {
            ((BaseActivity) activity).showProgressDialog();
        }
        UpgradeInput upgradeInput = new UpgradeInput
                ();
        // The server compares this installed version name against its latest version.
        upgradeInput.version = DensityUtils.getVersionName(BaseConfig.getContext());
        NetClient.request(activity, ApiUrls.APP_UPGRADE, upgradeInput, new NetCallback<UpgradeOutput>() {
            @Override
            public void onSuccess(UpgradeOutput result, boolean isCache) {
                handleResult(result, isCache);
            }

            // Unlike handleUpgradeResult, this posts every non-null result to EventBus before
            // branching, ignores updateContentNow, never opens UpgradeActivity and shows no toast
            // for a latest-version result.
            public void handleResult(UpgradeOutput upgradeOutput, boolean isCache) {
                if (isShowProgrerssDialog) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                if (upgradeOutput != null) {
                    //版本更新，无论强制还是推荐，都会发送event
                    EventBus.getDefault().post(upgradeOutput);
                    if (upgradeOutput.newest == 1) {
                        //版本最新
                        if (isShowLastestTip) {
                        }
                    } else if (upgradeOutput.mode == 1) {
                        //忽略此版本更新
                        setDialogEnabled(false);
                        UpgradeStorage.setUpgradeFinished(true);
                        if (listener != null) {
                            listener.onSkip();
                        }
                    } else if (upgradeOutput.mode != 2 && upgradeOutput.mode != 3) {
                        AppUpgradeTimes appUpgradeTimes = UpgradeStorage.getUpgradeTimes();
                        if (appUpgradeTimes == null) {//之前没有升级过
                            AppUpgradeTimes newTimes = new AppUpgradeTimes();
                            newTimes.version = upgradeOutput.version;
                            UpgradeStorage.setUpgradeFinished(false);
                            showSuggestUpdateDialog(activity, upgradeOutput.download, newTimes);
                        } else if (upgradeOutput.num <= 0 || appUpgradeTimes.count < upgradeOutput.num || isShowLastestTip) {
                            if (!isShowLastestTip) {//手动按键点击 不添加升级次数
                                appUpgradeTimes.count++;
                            }
                            UpgradeStorage.setUpgradeFinished(false);
                            showSuggestUpdateDialog(activity, upgradeOutput.download, appUpgradeTimes);
                        }
                    } else if (!TextUtils.isEmpty(upgradeOutput.download)) {
                        //需要升级
                        if (upgradeOutput.mode == 2) {
                            //强制升级
                            showForceUpdateDialog(activity, upgradeOutput.download);
                            UpgradeStorage.setUpgradeFinished(false);
                        } else {
                            AppUpgradeTimes appUpgradeTimes = UpgradeStorage.getUpgradeTimes();
                            if (appUpgradeTimes == null) {//之前没有升级过
                                AppUpgradeTimes newTimes = new AppUpgradeTimes();
                                newTimes.version = upgradeOutput.version;
                                UpgradeStorage.setUpgradeFinished(false);
                                showSuggestUpdateDialog(activity, upgradeOutput.download, newTimes);
                            } else if (upgradeOutput.num <= 0 || appUpgradeTimes.count < upgradeOutput.num || isShowLastestTip) {
                                if (!isShowLastestTip) {//手动按键点击 不添加升级次数
                                    appUpgradeTimes.count++;
                                }
                                UpgradeStorage.setUpgradeFinished(false);
                                showSuggestUpdateDialog(activity, upgradeOutput.download, appUpgradeTimes);
                            }
                        }
                    } else {
                        MessageUtils.show("下载地址为空");
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                // Progress is dismissed on failure too; the server error text is shown only on a
                // manual check, and automatic checks fail silently apart from the log line.
                if (isShowProgrerssDialog) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                Logger.log("AppVersionManager", "版本更新接口异常");
                if (isShowLastestTip) {
                    ToastUtils.show(activity, error.getErrorMsg());
                }
            }
        });
    }

    /**
     * Launches first and then persists the counter, so the saved count includes this prompt.
     */
    private void startUpgradeActivityAndRecord(FragmentActivity activity, UpgradeOutput upgradeOutput, AppUpgradeTimes
            appUpgradeTimes) {
        launchUpgradeActivity(activity, upgradeOutput, appUpgradeTimes);
        UpgradeStorage.saveUpgradeTimes(appUpgradeTimes);
    }

    private void startUpgradeActivity(FragmentActivity activity, UpgradeOutput upgradeOutput) {
        launchUpgradeActivity(activity, upgradeOutput, null);
    }

    /**
     * The counter extra is null on the forced path; UpgradeActivity reads both objects back by
     * these two keys.
     */
    private void launchUpgradeActivity(FragmentActivity activity, UpgradeOutput upgradeOutput, AppUpgradeTimes
            appUpgradeTimes) {
        Intent intent = new Intent();
        intent.setClass(activity, UpgradeActivity.class);
        intent.putExtra("update_info", upgradeOutput);
        intent.putExtra("update_info_times", appUpgradeTimes);
        activity.startActivity(intent);
    }

    /**
     * Single-button forced dialog that cannot be dismissed; confirming downloads the package to
     * "/update.apk" with a progress display and installs it on success.
     */
    private void showForceUpdateDialog(final FragmentActivity activity, final String url) {
        String title = activity.getString(BaseResources.string.user_update_title);
        String forceMessage = activity.getString(BaseResources.string.user_update_force_content);
        String firstButton = activity.getString(BaseResources.string.user_update_force_button);

        CommonDialog2 dialog = CommonDialog2.create(activity, true, forceMessage, firstButton, new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                // The upgrade is marked finished as soon as the user confirms, before the download
                // has succeeded.
                UpgradeStorage.setUpgradeFinished(true);
                final DownloadManager downLoadManager = new DownloadManager(activity);
                downLoadManager.showProgress(activity);//强制升级
                downLoadManager.download(url, "/update" + ".apk", false, new DownloadManager.DownloadCallback() {
                    @Override
                    public void onDownloaded(Uri uri) {
                        downLoadManager.dismissProgress();
                        downLoadManager.installApk(uri);
                        downLoadManager.release();
                    }

                    @Override
                    public void onFailed() {
                        // On failure the progress is dismissed and the manager released, with no
                        // retry or message from here.
                        downLoadManager.dismissProgress();
                        downLoadManager.release();
                    }

                    @Override
                    public void onProgress(int progress) {
                        downLoadManager.updateProgress(progress);

                    }
                }, activity);
            }

            @Override
            public void onCancel() {
                // Marks the upgrade finished but, unlike the suggestion dialog's cancel, leaves
                // dialogs enabled and does not notify the listener.
                UpgradeStorage.setUpgradeFinished(true);
            }
        }, false, "", false);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Suggestion dialog with confirm and cancel buttons; confirming starts the same
     * download-and-install flow as the forced dialog.
     */
    private void showSuggestUpdateDialog(final FragmentActivity activity, final String url, final AppUpgradeTimes
            times) {
        String title = activity.getString(BaseResources.string.user_update_title);
        String suggestMessage = activity.getString(BaseResources.string.user_update_suggest_content);
        String firstButton = activity.getString(BaseResources.string.user_update_button);
        String secondButton = activity.getString(BaseResources.string.user_update_cancel_button);

        CommonDialog2 dialog = CommonDialog2.create(activity, true, suggestMessage, firstButton, new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                UpgradeStorage.setUpgradeFinished(true);
                final DownloadManager downLoadManager = new DownloadManager(activity);
                downLoadManager.showProgress(activity);//普通升级
                downLoadManager.download(url, "/update" + ".apk", new DownloadManager.DownloadCallback() {
                    @Override
                    public void onDownloaded(Uri uri) {
                        downLoadManager.installApk(uri);
                        downLoadManager.dismissProgress();
                        downLoadManager.release();
                    }

                    @Override
                    public void onFailed() {
                        downLoadManager.dismissProgress();
                        downLoadManager.release();
                    }

                    @Override
                    public void onProgress(int progress) {
                        downLoadManager.updateProgress(progress);

                    }
                }, activity);
            }

            @Override
            public void onCancel() {
                UpgradeStorage.setUpgradeFinished(true);
                // Cancelling counts as a skip: dialogs are disabled and the listener is notified.
                setDialogEnabled(false);
                if (listener != null) {
                    listener.onSkip();
                }
            }
        }, true, secondButton, false);
        dialog.setTitle(title);
        dialog.show();
        // Saved whenever the dialog is shown, whatever the user later picks, so each automatic
        // display counts toward the limit; the caller has already incremented the count.
        UpgradeStorage.saveUpgradeTimes(times);
    }

    public Boolean getDialogEnabled() {
        return dialogEnabled;
    }

    public void setDialogEnabled(Boolean enabled) {
        dialogEnabled = enabled;
    }

}
