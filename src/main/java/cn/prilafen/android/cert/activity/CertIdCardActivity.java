/*
 * Runs a three-step identity check on one screen: scan the ID card front, then the back, then a
 * liveness face capture. Each step is launched as a separate activity for result. Results come
 * back through onActivityResult. Request code 99 carries card image bytes, which are
 * Base64-encoded and submitted. Request code 100 carries a liveness JSON result, and its success
 * path verifies the face and uploads the capture pictures. An AuthFlowController records which
 * steps are finished and gates which tap may start which step. Confirming a result dialog marks
 * the step done and shows its bitmap, and isFrontSide, set by startCapture, is read later by the
 * upload and retry paths.
 */
package cn.prilafen.android.cert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.dialog.CertIdBackDialog;
import cn.prilafen.android.cert.dialog.CertIdFailedDialog;
import cn.prilafen.android.cert.dialog.CertIdFrontDialog;
import cn.prilafen.android.cert.dialog.CertIdOpHintDialog;
import cn.prilafen.android.cert.megvii.idcardlib.IDCardScanNewActivity;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.cert.megvii.livenesslib.util.LivenessResult;
import cn.prilafen.android.cert.model.CertPicInput;
import cn.prilafen.android.cert.model.CheckLivingInput;
import cn.prilafen.android.cert.model.IDCardInfoInput;
import cn.prilafen.android.cert.presenter.AuthFlowController;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.cert.view.CertDefaultTitle;
import cn.prilafen.android.cert.view.CertLoadingView;
import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.cert.model.IDCardInfoOutput;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.config.ConfigLoader;
import cn.prilafen.android.lib.base.config.loader.ConfigCallback;
import cn.prilafen.android.lib.base.config.loader.LoadPolicy;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog;
import cn.prilafen.android.lib.base.ui.dialog.BFBaseDialogFragment;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份认证页面
 */
@NBSInstrumented
public class CertIdCardActivity extends CertBaseActivity implements View.OnClickListener, CertLoadingView {

    /**
     * These image views act both as the tap targets for each step and as the displays for the
     * captured bitmaps once a step is confirmed.
     */
    private ImageView frontImage, backImage, faceImage;
    private Button nextButton;
    //是否过期
    protected boolean isExpired;

    /**
     * Assigned to this screen each time initContentView runs.
     */
    public static CertIdCardActivity instance;

    /**
     * Set by startCapture before a scan starts. It is read later when the card image is uploaded
     * (side 1 or 2), when choosing the front or back result dialog, and by the retry in the failed
     * dialog.
     */
    private boolean isFrontSide; // true - scanning front side; false - scanning back side

    /**
     * Created lazily on the first playSound call and reused, with reset, for every later sound. It
     * is released in onDestroy.
     */
    private MediaPlayer mediaPlayer = null;
    private boolean mediaReady = false;
    private Context context;

    /**
     * Built once, on the first startScanFlow call, and reused afterwards. showUnfinishedHint
     * rewrites its text before every show.
     */
    private CommonDialog scanHintDialog;
    private String licenseKey;
    private AuthFlowController flowController;
    /**
     * Blocks a second capture launch while one is in flight. startCaptureActivity sets it and
     * onResume clears it, which happens when the capture screen returns.
     */
    private boolean livenessRunning;

    /**
     * idCardBitmap holds the latest card scan for either side. Each confirm handler shows
     * whichever bitmap is current at confirm time.
     */
    private Bitmap idCardBitmap, faceBitmap; // 身份证和人脸的bitmap
    private TextView idTypeView; // 选择其他类型操作按钮
    private boolean hideOtherAuthType; // 隐藏选择其他类型操作按钮
    /**
     * Filled from the global config load. updateIdTypeEntry searches it for an "idType" key.
     */
    private List<GlobalConfigItem> configItems; // 认证方式配置列表

    @Override
    protected TitleBar getTitleView() {
        return new CertDefaultTitle(this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The title bar's refresh view serves as the "other ID type" entry. updateIdTypeEntry
        // re-evaluates its visibility once the config arrives.
        idTypeView = (TextView) mTitleView.getRefreshView();
        // 本人认证或限制出现时，隐藏
        if (idTypeView != null && (LoginFacade.isSelfCertified() || hideOtherAuthType)) {
            idTypeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_certification_by_id_card;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cert_identity_authentication;
    }

    @Override
    protected int getBizCode() {
        // This fixed code is passed to finishAuth together with bizType when every step is
        // finished.
        return 3;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        final Intent intent = getIntent();
        // Both extras default to false when the caller omits them.
        isExpired = intent.getBooleanExtra("IS_EXPIRED", false);
        // 隐藏其他资料认证方式
        hideOtherAuthType = intent.getBooleanExtra("HIDE_OTHER_AUTH_TYPE", false);
    }

    @Override
    protected void initData() {
        super.initData();

        // The controller is seeded with bizType and onlyOnce, which come from base-class state
        // read before this point.
        flowController = new AuthFlowController(this);
        flowController.setBizCode(bizType);
        flowController.setOnlyOnce(onlyOnce);
        // 更新认证方式入口
        new ConfigLoader().load(new ConfigCallback<GlobalConfigOutput>() {
            @Override
            public void onResult(GlobalConfigOutput globalConfigOutput) {
                // A null output, a null list or an empty list hides the entry outright. Otherwise
                // the list is kept and the entry is re-evaluated.
                if (globalConfigOutput == null || globalConfigOutput.configList == null
                        || globalConfigOutput.configList.isEmpty()) {
                    idTypeView.setVisibility(View.GONE);
                } else {
                    configItems = globalConfigOutput.configList;
                    updateIdTypeEntry();
                }
            }
        }, LoadPolicy.LOCAL_FIRST);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        instance = this;
        context = this;

        frontImage = (ImageView) findViewById(R.id.iv_id_card_front);
        backImage = (ImageView) findViewById(R.id.iv_id_card_back);
        faceImage = (ImageView) findViewById(R.id.iv_id_face);
        nextButton = (Button) findViewById(R.id.bt_next);

        // This must run after the findViewById calls above, because refreshViews sets images and
        // listeners on these views.
        refreshViews(isAuthed);
    }

    // 更新认证方式入口
    private void updateIdTypeEntry() {
        if (configItems == null) {
            return;
        }

        // The entry can show only if some non-null config item has the key "idType". The loop
        // stops at the first match, so duplicate keys change nothing.
        boolean isOtherType = false;
        for (GlobalConfigItem item : configItems) {
            if (item != null && "idType".equals(item.configurationKey)) {
                isOtherType = true;
                break;
            }
        }
        // 非本人，非限制
        if (!isOtherType || LoginFacade.isSelfCertified() || hideOtherAuthType) {
            // The entry also stays hidden for users who are already self-certified, or when the
            // caller asked to hide it, whatever the config says.
            idTypeView.setVisibility(View.GONE);
        } else {
            idTypeView.setText(R.string.cert_other_id);
            idTypeView.setVisibility(View.VISIBLE);
            // The click listener is attached only when the entry is visible. onClick routes this
            // view's id to CertOtherActivity.
            idTypeView.setOnClickListener(this);
        }
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // Retrying from the error state re-runs the background license fetch.
        initLicense();
    }

    @Override
    protected boolean onTitleBack() {
        CertTracker.onEvent("","");
        // Returning false lets onBackPressed finish the screen directly. Unauthenticated users
        // instead get an exit confirmation, and true suppresses the default close.
        if (isAuthed) {
            return false;
        } else {
            confirmExit();
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so every branch must
        // reach the exit call at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_id_card_front) { // click the front side
            CertTracker.onEvent("","");
            // The hint is marked as shown before it is displayed, so the controller can stop
            // offering it. Confirming the hint starts the front capture.
            if(flowController.shouldShowOpHint()) {
                flowController.markOpHintShown();
                showOpHintDialog();
            } else {
                // start the ID card scanning activity
                startCapture(true);
            }
        } else if (id == R.id.iv_id_card_back) { // click the back side
            CertTracker.onEvent("","");
            // A tap on the back side is ignored silently unless the controller allows the back
            // scan.
            if(flowController.canScanBack()) {
                startCapture(false);
            }

        } else if (id == R.id.iv_id_face) { // click the face
            CertTracker.onEvent("","");
            // A face tap also requires that no capture is already running.
            if(flowController.canScanFace() && !livenessRunning) {
                startCaptureActivity();
            }

        } else if (id == R.id.bt_next) { // click the next button
            CertTracker.onEvent("","");
            // Order of checks: an authenticated user just closes the screen. If all steps are
            // finished, finishAuth submits. Otherwise a toast names the first unfinished step.
            if (isAuthed) { // 已认证，返回
                finish();
            } else if(flowController.isAllFinished()) {
                finishAuth(bizType, getBizCode());
            } else {
                // 显示前一步未完成的提示
                showFinishHint();
            }
        } else if (id == R.id.lib_iv_right_tv) {
            startActivity(new Intent(mActivity, CertOtherActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Resuming means any capture screen has returned, so capture may be started again.
        livenessRunning = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // 身份证识别 和 活体检测 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. A cancelled scan leaves the flow state and the images
        // unchanged.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            byte[] imageData = data.getByteArrayExtra("idcardImg");
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageData, 0, imageData.length);
            // The bitmap is stored before the upload so that the confirm dialog can display it
            // later.
            idCardBitmap = bitmap;
            // The side sent with the upload is read from isFrontSide at this moment, not from the
            // scan result.
            uploadIdCard(CertUtils.encodeBase64(imageData));

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");

            try {
                // The result is JSON whose integer "resultcode" is compared against string
                // resource ids.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                int resultcode = jsonObject.getInt("resultcode");
                // Only the success branch verifies the face. The timeout branch also shows a
                // dialog, and every other outcome only plays the failure sound.
                if (resultcode == R.string.cert_verify_success) { // 检测成功
                    playSound(R.raw.meglive_success);
                    onLivenessDone(data);
                } else if (resultcode == R.string.cert_liveness_detection_failed_not_video) { // 没有获取到视频数据
                    playSound(R.raw.meglive_failed);
                } else if (resultcode == R.string.cert_liveness_detection_failed_timeout) { // 超时，检测失败
                    playSound(R.raw.meglive_failed);
                    showTimeoutDialog();
                } else if (resultcode == R.string.cert_liveness_detection_failed) { // 检测失败
                    playSound(R.raw.meglive_failed);
                } else { // 其它检测失败
                    playSound(R.raw.meglive_failed);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged. No sound plays and the flow state is unchanged.
                e.printStackTrace();
            }

        }
    }

    private void showTimeoutDialog() {
        // This dialog has a single OK button whose callbacks do nothing, so it only informs the
        // user.
        CommonDialog dialog2 = new CommonDialog(mActivity, getString(R.string.cert_face_recognition_timeout), true,
                getString(R.string.cert_okay), new CommonDialog.DialogCallback() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {

            }
        }, false, null, false);
        final String title = getString(R.string.cert_kindly_reminder);
        dialog2.setTitleText(title);
        dialog2.showDialog();
    }

    // 活体检测成功
    private void onLivenessDone(Intent data) {
        // 验证人脸
        LivenessResult livenessResult = (LivenessResult) data.getExtras().get("map");
        // A missing result or a missing image map ends the step silently, with no dialog or toast.
        if (livenessResult == null || livenessResult.getImageMap() == null) {
            return;
        }

        // 显示脸部bitmap
        byte[] faceData = livenessResult.getImageMap().get("image_best"); // 检测得到的最佳人脸图片
        // The delta value from the data map is passed to verifyFace unchanged.
        String delta = livenessResult.getDataMap().get("delta");

        // The decoded face is kept in the field but shown only after the server accepts the
        // verification.
        Bitmap faceBitmapCopy = NBSBitmapFactoryInstrumentation.decodeByteArray(faceData, 0, faceData.length);
        faceBitmap = faceBitmapCopy;

        String faceImg = CertUtils.encodeBase64(faceData);
        // Verification and the picture upload start together. The upload does not wait for the
        // verification outcome.
        verifyFace(CertUtils.encodeBase64(livenessResult.getImageMap().get("image_env")), faceImg, delta);
        uploadPictures(livenessResult);

    }

    // 验证人脸
    private void verifyFace(String envImg, String faceImg, String delta) {
        // Channel 1 and type 2 are fixed, and they match the values used by uploadIdCard.
        CheckLivingInput input = new CheckLivingInput();
        input.channel = 1;
        input.delta = delta;
        input.type = 2;
        input.faceImg = faceImg;
        input.bizCode = bizType;
        input.envImg = envImg;

        // Both the success path and the error path below dismiss this progress dialog.
        showProgressDialog();
        NetClient.request(this, CertApi.authCheckLiving, input, new NetCallback<IDCardInfoOutput>() {
            @Override
            public void onSuccess(IDCardInfoOutput t, boolean fromCache) {
                handleOutput(t, fromCache);
            }

            public void handleOutput(final IDCardInfoOutput output, boolean fromCache) {
                dismissProgressDialog();

                // A null output and an errorCode of zero or less both count as success. The face
                // step is marked finished, the face bitmap is shown, the user is flagged
                // certified, and a router call refreshes the user info.
                if (output == null || output.errorCode <= 0) { // check the success flag
                    flowController.markFaceFinished();
                    faceImage.setImageBitmap(faceBitmap);
                    ToastUtils.show(mActivity, getString(R.string.cert_face_recognition_success));
                    LoginFacade.setCertified(true);
                    // 刷新用户信息
                    UrlRouter.open(mActivity, "prilafen://hybrid/action/user/getInfo");
                } else {
                    // Among positive error codes, only 93060003 opens the failed dialog, and the
                    // others are ignored. The dialog is posted to the root layout, so it shows on
                    // a later pass of the UI thread.
                    if (93060003 == output.errorCode) {
                        mRootLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                showFailedDialog(output);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(NetError e) {


                dismissProgressDialog();

                // Error code 91060003 offers a rescan, while every other code just toasts the
                // server message.
                if (91060003 == e.getErrorCode()) {
                    showRescanDialog(e.getErrorMsg());
                } else {
                    ToastUtils.show(mActivity, e.getErrorMsg());
                }
            }
        });
    }

    private void showRescanDialog(String tipContent) {
        CommonDialog dialog = new CommonDialog(mActivity, tipContent, false,
                getString(R.string.cert_re_scan), new CommonDialog.DialogCallback() {
            @Override
            public void onComplete() {
                // A rescan always restarts from the front side of the card.
                startCapture(true);
            }

            @Override
            public void onCancel() {

            }
        }, false, null, false);
        dialog.showDialog();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * reset is called first so the reused player can take a new data source. The descriptor is
     * closed once the source is set, and prepare runs synchronously. Any failure is logged and no
     * sound plays.
     */
    private void playSound(int pTress) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();


        }
        mediaPlayer.reset();
        try {
            AssetFileDescriptor descriptor =getResources().openRawResourceFd(pTress);


            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadIdCard(String idCardData) {
        // The server side codes are 1 for front and 2 for back. The scanner activity uses 0 and 1
        // for the same sides.
        IDCardInfoInput input = new IDCardInfoInput();
        input.channel = 1;
        input.pictureData = idCardData;
        input.type = 2;
        input.bizCode = bizType;

        if (isFrontSide) {
            input.side = 1;
        } else {
            input.side = 2;
        }

        showProgressDialog();
        NetClient.request(this, CertApi.authSubmitIdCard, input, new NetCallback<IDCardInfoOutput>() {
            @Override
            public void onSuccess(IDCardInfoOutput t, boolean fromCache) {
                handleOutput(t, fromCache);
            }

            public void handleOutput(final IDCardInfoOutput output, boolean fromCache) {
                dismissProgressDialog();

                // A null output only dismisses the progress dialog, with no feedback to the user.
                if (output == null) {
                    return;
                }

                if (output.errorCode <= 0) { // check the success flag
                    // isFrontSide picks which dialog appears. Retry rescans the same side, and
                    // confirm marks that side finished and shows idCardBitmap.
                    if (isFrontSide) {
                        //身份证正面信息识别成功
                        CertIdFrontDialog.showDialog(getSupportFragmentManager(), output, new BFBaseDialogFragment.DialogListener() {

                            @Override
                            public void onRetry() {
                                startCapture(true);
                            }

                            @Override
                            public void onConfirm() {
                                flowController.markFrontFinished();
                                // front confirmed -> display the front image
                                frontImage.setVisibility(View.VISIBLE);
                                frontImage.setImageBitmap(idCardBitmap);

                                // The success toast appears only when the other side is already
                                // done. So it shows once, when the second of the two sides is
                                // confirmed.
                                if (flowController.isBackFinished()) {
                                    ToastUtils.show(context, getString(R.string.cert_identity_authentication_success));
                                }

                            }
                        });
                    } else {
                        //身份证背面信息识别成功
                        CertIdBackDialog.showDialog(getSupportFragmentManager(), output, new BFBaseDialogFragment.DialogListener() {
                            @Override
                            public void onRetry() {
                                startCapture(false);
                            }

                            @Override
                            public void onConfirm() {
                                flowController.markBackFinished();
                                // back confirmed -> display the back image
                                backImage.setVisibility(View.VISIBLE);
                                backImage.setImageBitmap(idCardBitmap);
                                if (flowController.isFrontFinished()) {
                                    ToastUtils.show(context, getString(R.string.cert_identity_authentication_success));
                                }
                            }
                        });
                    }

                } else {
                    // Only codes 93060003 and 91060012 open the failed dialog. Other positive
                    // codes are ignored silently.
                    if (93060003 == output.errorCode
                            || 91060012 == output.errorCode) {
                        mRootLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                showFailedDialog(output);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(NetError e) {

                dismissProgressDialog();

                // Network errors are routed by code. Three codes show the server message in the
                // progress dialog with a rescan label. One code toasts that the card is covered.
                // Two codes build an output for the failed dialog. One code shows the under-18
                // message, one toasts too many attempts, and any other code toasts the server
                // message.
                switch (e.getErrorCode()) {
                    case 91060001:
                    case 91060003:
                    case 91060004:
                        progressDialog.showMessage(e.getErrorMsg(), getString(R.string.cert_re_scan));
                        break;

                    case 91060006: // 身份证有遮挡
                        ToastUtils.show(context, R.string.cert_id_card_is_covered);
                        break;

                    case 91060008:
                    case 91060010:
                        // This built output carries the server's message and code, so the failed
                        // dialog renders it like a failure returned in a normal response.
                        IDCardInfoOutput idCardInfoOutput = new IDCardInfoOutput();
                        idCardInfoOutput.errorMsg = e.getErrorMsg();
                        idCardInfoOutput.errorCode = e.getErrorCode();
                        mRootLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                showFailedDialog(idCardInfoOutput);
                            }
                        });
                        break;


                    case 91060009: // 未满十八岁
                        progressDialog.showMessage(getString(R.string.cert_user_is_under_18), getString(R.string.cert_okay));
                        break;

                    case 92060007: // 次数过多
                        ToastUtils.show(context, R.string.cert_over_times);
                        break;

                    default:
                        ToastUtils.show(context, e.getErrorMsg());
                        break;
                }

            }
        });
    }

    private void startCapture(Boolean isFront) {

        // The side is stored before the asynchronous permission request, because the later capture
        // and upload paths read it.
        isFrontSide = isFront;

        // From API level 23 runtime permission is requested first. Older versions go straight to
        // the capture flow.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission();
        } else {
            startCaptureFlow();
        }
    }

    // 申请权限
    private void requestPermission() {
        // Both callback overloads treat the result the same way: a grant starts the capture flow
        // and a denial takes the denied path.
        PermissionUtils.request(this, "",new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean result, String permission) {
                super.onPermissionRequest(result, permission);
                if (result) {
                    startCaptureFlow();
                } else {
                    showPermissionDenied();
                }
            }

            @Override
            public void onPermissionRequest(boolean result, @NonNull String[] permissions, int[] grantResults) {
                super.onPermissionRequest(result, permissions, grantResults);
                if (result) {
                    startCaptureFlow();
                } else {
                    showPermissionDenied();
                }
            }
        });
    }

    private void startCaptureFlow() {
        // A second launch request is dropped while the flag is set, until onResume clears it.
        if (livenessRunning) { // 防多击
            return;
        }

        // The device support check runs before anything is launched. An unsupported device takes
        // the same path as a denied permission.
        if (!DensityUtils.isSupported()) {
            showPermissionDenied();
        } else {
            startCaptureActivity();
        }
    }

    private void showPermissionDenied() {
        progressDialog.show();
    }

    private void startCaptureActivity() {
        // The flag is set before launching, so rapid repeated taps are blocked until the screen
        // resumes.
        livenessRunning = true;
        // The controller decides which screen opens, not the tap. Face detection launches liveness
        // with request code 100. Otherwise the card scanner opens with side extra 0 for front or 1
        // for back and request code 99.
        if (flowController.shouldDetectFace()) {
            Intent intent = new Intent(CertIdCardActivity.this, LivenessActivity.class);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(CertIdCardActivity.this, IDCardScanNewActivity.class);
            if (isFrontSide)
                intent.putExtra("side", 0);
            else
                intent.putExtra("side", 1);
            intent.putExtra("isvertical", false);
            startActivityForResult(intent, 99);

        }
    }

    private void initLicense() {
        // The key is computed on the calling thread. The worker thread registers the card-quality
        // and liveness license managers and then fetches licenses online, and nothing here waits
        // for the outcome.
        licenseKey = LicenseUtils.getUuid(getApplicationContext());

        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(CertIdCardActivity.this);
                IDCardQualityLicenseManager idcardLicenseManager = new IDCardQualityLicenseManager(CertIdCardActivity.this);
                manager.registerLicenseManager(idcardLicenseManager);
                LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(CertIdCardActivity.this);
                manager.registerLicenseManager(livenessLicenseManager);
                manager.takeLicenseFromNetwork(licenseKey);
            }
        }).start();
    }

    // 操作必须要按顺序
    private void startScanFlow() {
        // Later calls reuse the existing dialog: its text is refreshed and it is shown again.
        if (scanHintDialog != null) {
            // 显示前一步未完成的提示
            showUnfinishedHint();
            scanHintDialog.showDialog();
            return;
        }

        scanHintDialog = CommonDialog.create(this, "", getString(R.string.cert_go_scan),
                new CommonDialog.DialogCallback() {
                    @Override
                    public void onComplete() {
                        // Confirming resumes the first unfinished step in the fixed order: front,
                        // then back, then face.
                        scanHintDialog.dismissDialog();

                        // 按顺序继续未完成的步骤
                        if (!flowController.isFrontFinished()) {
                            startCapture(true);
                        } else if (!flowController.isBackFinished()) {
                            startCapture(false);
                        } else {
                            startCaptureActivity();
                        }
                    }

                    @Override
                    public void onCancel() {
                        scanHintDialog.dismissDialog();
                    }
                }, false);

        showUnfinishedHint();
        scanHintDialog.showDialog();
    }

    // 显示前一步未完成的提示
    private void showUnfinishedHint() {
        // 依次认证
        if (!flowController.isFrontFinished()) {
            // 请先完成身份证正面信息识别后再进行认证。
            scanHintDialog.setContentText(getString(R.string.cert_id_front_auth_unfinished_hint));
        } else if (!flowController.isBackFinished()) {
            // 请先完成身份证反面信息识别后再进行认证。
            scanHintDialog.setContentText(getString(R.string.cert_id_back_auth_unfinished_hint));
        } else if (!flowController.isAllFinished()) {
            // 请先完成人脸识别后再进行认证。
            scanHintDialog.setContentText(getString(R.string.cert_id_face_auth_unfinished_hint));
        }
    }

    // 操作必须要按顺序
    private void showFinishHint() {
        // If every step is finished, hintText stays empty. onClick calls this method only when not
        // all steps are finished.
        String hintText = "";

        // 依次认证
        if (!flowController.isFrontFinished()) {
            // 请先完成身份证正面信息识别后再进行认证。
            hintText = getString(R.string.cert_finish_id_front);
        } else if (!flowController.isBackFinished()) {
            // 请先完成身份证反面信息识别后再进行认证。
            hintText = getString(R.string.cert_finish_id_back);
        } else if (!flowController.isAllFinished()) {
            // 请先完成人脸识别后再进行认证。
            hintText = getString(R.string.cert_finish_face);
        }

        ToastUtils.show(this, hintText);
    }

    @Override
    protected void onDestroy() {
        // Releases the stored card bitmap and the media player. Each reference is nulled after
        // release so a repeat call skips it.
        super.onDestroy();
        // 释放身份证bitmap
        if (idCardBitmap != null) {
            idCardBitmap.recycle();
            idCardBitmap = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showOpHintDialog() {
        // Confirming this hint always starts the front-side capture.
        CertIdOpHintDialog dialog = new CertIdOpHintDialog();
        dialog.setCallback(new CertIdOpHintDialog.Callback() {
            @Override
            public void onConfirm() {
                startCapture(true);
            }
        });
        dialog.show(getSupportFragmentManager(), "cert_id");
    }

    public void showFailedDialog(IDCardInfoOutput output) {
        CertIdFailedDialog dialog = new CertIdFailedDialog();
        dialog.setCallback(new CertIdFailedDialog.Callback() {
            @Override
            public void onRetry() {
                // Retry rescans whichever side isFrontSide last held. This also applies when the
                // dialog came from a failed face verification.
                startCapture(isFrontSide);
            }
        });
        dialog.setOutput(output);
        dialog.show(getSupportFragmentManager(), "cert_id_failed");
    }

    @Override
    public void onScanRequested() {
        // Delegates to startScanFlow, which reopens the ordered hint dialog.
        startScanFlow();
    }

    public void refreshViews(boolean isAuthed) {
        // When authenticated, default icons are shown and only the next button is clickable.
        // Otherwise scan icons are shown, the license fetch starts, and all four views become
        // clickable.
        if (isAuthed) {
            frontImage.setImageResource(R.drawable.cert_icon_front_default);
            backImage.setImageResource(R.drawable.cert_icon_back_default);
            faceImage.setImageResource(R.drawable.cert_icon_face_default);
            nextButton.setText(getString(R.string.cert_okay));
            setOnClickListener(nextButton);
        } else {
            frontImage.setImageResource(R.drawable.cert_icon_scan_front);
            backImage.setImageResource(R.drawable.cert_icon_scan_back);
            faceImage.setImageResource(R.drawable.cert_icon_scan_face);
            // 加载license
            initLicense();
            nextButton.setText(getString(R.string.cert_id_submit));
            setOnClickListener(nextButton, frontImage, backImage, faceImage);
        }
    }

    /**
     * onTitleBack returning true means the exit was handled, so the screen finishes only when it
     * returns false.
     */
    @Override
    public void onBackPressed() {
        // 触发onTitleBack，如果没有处理，就调用finish
        if (!onTitleBack())
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    private void uploadPictures(LivenessResult livenessResult) {
        // The environment image and three action images are Base64-encoded and sent without a
        // callback, so upload failures are not seen here.
        CertPicInput input = new CertPicInput();
        input.pictureData1 = CertUtils.encodeBase64(livenessResult.getImageMap().get("image_env"));
        input.pictureData2 = CertUtils.encodeBase64(livenessResult.getImageMap().get("image_action1"));
        input.pictureData3 = CertUtils.encodeBase64(livenessResult.getImageMap().get("image_action2"));
        input.pictureData4 = CertUtils.encodeBase64(livenessResult.getImageMap().get("image_action3"));

        NetClient.send(CertApi.authUploadPictures, input);
    }
}
