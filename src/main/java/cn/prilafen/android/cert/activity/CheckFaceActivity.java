/*
 * Serves as the entry page for a face liveness check tied to a phone number from the launching
 * intent. During data setup it fetches a liveness license on a background thread. Tapping the
 * check button asks for camera permission on Android 6.0 and later, then launches LivenessActivity
 * with request code 100. The JSON result code that comes back picks a success or failure sound. On
 * success, the best frame is Base64-encoded and posted with the delta to memberCheckLiving; the
 * server's login output opens a success dialog, and a network error opens a fail dialog. The
 * livenessStarted flag, cleared in onResume, stops a second launch while one is pending.
 */
package cn.prilafen.android.cert.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.dialog.CertCheckFaceFailDialog;
import cn.prilafen.android.cert.dialog.CertDialog;
import cn.prilafen.android.cert.dialog.CheckFaceDialogFragment;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.cert.megvii.livenesslib.util.LivenessResult;
import cn.prilafen.android.cert.model.CheckLivingInput;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.utils.BaseUtils;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.json.JSONException;

/**
 * Memo: 活体检测入口页面
 */
@NBSInstrumented
public class CheckFaceActivity extends BaseActivity {
    private TextView backLoginView;
    private TextView checkFaceView;
    /**
     * Read from GET_PHONE_NUMBER and sent as phoneNum with the liveness upload; it is null if the
     * extra is missing.
     */
    private String phoneNumber;
    /**
     * Shown when camera permission is refused or the camera is unusable; dismissed in onDestroy.
     */
    protected CertDialog faceDialog;
    /**
     * Set when LivenessActivity is launched and reset in every onResume. Repeated taps or
     * permission callbacks before the page resumes therefore cannot start a second check.
     */
    private boolean livenessStarted;

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_check_face;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("GET_PHONE_NUMBER");
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes3.cert_check_face_title;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        faceDialog = new CertDialog(mActivity);
        backLoginView = (TextView) findViewById(AppResources.IdRes2.tv_back_login);
        backLoginView.setOnClickListener(this);
        checkFaceView = (TextView) findViewById(AppResources.IdRes2.tv_check_face);
        checkFaceView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The license fetch starts here and runs on its own thread, so data setup does not wait
        // for it.
        initLicense();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == AppResources.IdRes2.tv_back_login) {
            LoginFacade.gotoLogin(mActivity);
            // Calling finish() after gotoLogin removes this page from the back stack, so pressing
            // back from login does not return here.
            finish();
        } else if (v.getId() == AppResources.IdRes2.tv_check_face) {
            startFaceCheck();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Cleared on resume so that the user can start another check after returning from
        // LivenessActivity.
        livenessStarted = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 权限申请并跳转活体检测界面
     */
    private void startFaceCheck() {
        // Runtime permission requests exist only from API 23 (M) onward; older versions go
        // straight to launchLiveness.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else {
            launchLiveness();
        }
    }

    /**
     * 相机权限申请
     */
    private void requestCameraPermission() {
        // Both callback forms, single permission and permission array, take the same path: granted
        // launches the check, refused shows faceDialog. The super calls run first so the base
        // callback keeps its own handling.
        PermissionUtils.requestPermission(this, "android.permission.CAMERA", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean success, String permission) {
                super.onPermissionRequest(success, permission);
                if (success) {
                    launchLiveness();
                } else {
                    showFaceDialog();
                }
            }

            @Override
            public void onPermissionRequest(boolean success, @NonNull String[] permissions, int[] grantResults) {
                super.onPermissionRequest(success, permissions, grantResults);
                if (success) {
                    launchLiveness();
                } else {
                    showFaceDialog();
                }
            }
        });
    }

    /**
     * Memo: 跳转活体检测界面
     */
    private void launchLiveness() {
        // Returns at once while a launch is pending, so fast taps or more than one permission
        // callback cannot open two liveness screens.
        if (livenessStarted) {
            return;
        }
        // Even with permission granted, an unusable camera shows the same dialog as a refusal
        // instead of launching the check.
        if (!DensityUtils.isCameraUsable()) {
            showFaceDialog();
        } else {
            livenessStarted = true;
            Intent livenessIntent = new Intent(this, LivenessActivity.class);
            // onActivityResult matches this request code 100.
            startActivityForResult(livenessIntent, 100);
        }
    }

    private void showFaceDialog() {
        faceDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, and any result that is not RESULT_OK such as a cancel, are
        // ignored before the data extras are read.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            try {
                // The result extra is JSON, and its resultcode is compared with resource ids. Only
                // the verify-success code goes on to upload. The timeout code also shows a
                // reminder dialog. Every other code, known or unknown, just plays the failure
                // sound. A malformed JSON string is printed and plays nothing.
                int resultcode = NBSJSONObjectInstrumentation.init(result).getInt("resultcode");
                if (resultcode == AppResources.StringRes3.cert_verify_success) {
                    playSound(AppResources.StringRes2.meglive_success);
                    handleLivenessResult(data);
                } else if (resultcode == AppResources.StringRes3.cert_liveness_detection_failed_not_video) {
                    playSound(AppResources.StringRes2.meglive_failed);
                } else if (resultcode == AppResources.StringRes3.cert_liveness_detection_failed_timeout) {
                    playSound(AppResources.StringRes2.meglive_failed);
                    showTimeoutDialog();
                } else if (resultcode == AppResources.StringRes3.cert_liveness_detection_failed) {
                    playSound(AppResources.StringRes2.meglive_failed);
                } else {
                    playSound(AppResources.StringRes2.meglive_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleLivenessResult(Intent data) {
        Bundle bundle = data.getExtras();
        // The liveness result sits under the key "map". If it or its image map is missing, nothing
        // is uploaded and no dialog appears.
        final LivenessResult result = (LivenessResult) bundle.get("map");
        if (result != null && result.getImageMap() != null) {
            // The image_best frame is the one uploaded; delta comes from the data map and is sent
            // along unchanged.
            final byte[] imageFrame = result.getImageMap().get("image_best");
            String delta = result.getDataMap().get("delta");
            // 编码
            String encodeImg = CertUtils.encodeBase64(imageFrame);
            submitLiveness(encodeImg, delta);
        }
    }

    private void submitLiveness(String faceImg, String delta) {
        CheckLivingInput checkLivingInput = new CheckLivingInput();
        // Every upload carries the fixed values channel 1, type 2 and bizCode 1; only the delta,
        // the image and the phone number vary.
        checkLivingInput.channel = 1;
        checkLivingInput.delta = delta;
        checkLivingInput.type = 2;
        checkLivingInput.faceImg = faceImg;
        checkLivingInput.phoneNum = phoneNumber;
        checkLivingInput.bizCode = 1;
        showProgressDialog();
        NetClient.request(this, CertApi.memberCheckLiving, checkLivingInput, new NetCallback<LoginOutput>() {
            @Override
            public void onSuccess(LoginOutput data, boolean flag) {
                dismissProgressDialog();
                // The login output is serialized back to JSON and handed to the success dialog. A
                // null body shows nothing, and a RuntimeException during serialization is only
                // logged.
                if (data != null) {
                    try {
                        String resultString = JsonUtils.toJson(data);
                        showSuccessDialog(resultString);
                    } catch (RuntimeException e) {
                        Logger.error("CheckFaceActivity", "encode error");
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showFailDialog();
            }
        });
    }

    private void showFailDialog() {
        // Posting through a new Handler defers the dialog to a later message on the current
        // thread's looper. The destroyed and isStateSaved checks skip showing the DialogFragment
        // once its transaction could no longer be committed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CertCheckFaceFailDialog faceFailDialog = new CertCheckFaceFailDialog();
                faceFailDialog.setCancelable(false);
                if (!BaseUtils.isActivityDestroyed(mActivity) && !getSupportFragmentManager().isStateSaved()) {
                    faceFailDialog.show(getSupportFragmentManager(), "cert_check_face_fail");
                }
            }
        });
    }

    private void showSuccessDialog(final String dialogText) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The login JSON reaches the fragment through setLoginJson. The fragment is not
                // cancelable, so the user has to act within the dialog.
                CheckFaceDialogFragment fragment = new CheckFaceDialogFragment();
                fragment.setCancelable(false);
                fragment.setLoginJson(dialogText);
                if (!BaseUtils.isActivityDestroyed(mActivity)) {
                    fragment.show(getSupportFragmentManager(), "cert_check_face_sucess");
                }
            }
        });
    }

    /**
     * A single player is reused for all sounds and is released in onDestroy.
     */
    private MediaPlayer mediaPlayer = null;

    private void playSound(int id) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset() puts the reused player back to idle, so setDataSource can be called again after
        // an earlier sound.
        mediaPlayer.reset();
        try {
            // The raw resource is opened as a file descriptor with an offset and a length, and the
            // descriptor is closed once setDataSource has it. Any failure, such as a missing
            // resource, is printed and no sound plays.
            AssetFileDescriptor file = getResources().openRawResourceFd(id);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活体检测超时
     */
    private void showTimeoutDialog() {
        // Shows a reminder with a single OK button. Both callbacks are empty, so closing the
        // dialog leaves the user on this page, free to retry.
        CommonDialog2 dialog = new CommonDialog2(mActivity, getString(AppResources.StringRes3.cert_face_recognition_timeout),
                true, getString(AppResources.StringRes3.cert_okay), new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                // Do nothing
            }

            @Override
            public void onCancel() {
                // Do nothing
            }
        }, false, null, false);
        dialog.setDialogTitle(getString(AppResources.StringRes3.cert_kindly_reminder));
        dialog.showDialog();
    }

    private void initLicense() {
        // The key is read on the calling thread from the application context. The network license
        // request then runs on a new thread so that it does not block the main thread.
        final String licenseKey = LicenseUtils.getUuid(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 初始化并联网获取活体检测license
                Manager manager = new Manager(CheckFaceActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(CheckFaceActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(licenseKey);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses faceDialog so it does not outlive the window, then releases the player and
        // sets it to null so that playSound would create a fresh one.
        if (faceDialog != null) {
            faceDialog.dismiss();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
