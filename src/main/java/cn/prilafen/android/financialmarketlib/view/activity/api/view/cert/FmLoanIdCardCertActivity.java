/*
 * Runs an ID card verification screen: the user scans the card's portrait side, then its emblem
 * side, then optionally takes a liveness check, and each capture runs as a separate activity
 * started for a result. Captured images are encoded and handed to the presenter. The presenter
 * answers through showOcrInfo, which sets the front and back flags, and through showOcrError,
 * whose status 1 marks the face step done and closes the page. Those flags gate the order of steps
 * in onClick. The requested side waits in pendingSide while camera permission is asked for, and
 * one MediaPlayer, reused for result sounds, is released in onDestroy.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.cert;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.megvii.idcardlib.IDCardScanNewActivity;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.cert.megvii.livenesslib.util.LivenessResult;
import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.ImageUtils;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.contract.IdCardOcrContract;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOcrInfoResponse;
import cn.prilafen.android.financialmarketlib.presenter.OcrVerifyPresenter;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证ocr&活体检测认证页面
 */
@NBSInstrumented
public class FmLoanIdCardCertActivity extends FmBaseActivity implements View.OnClickListener, IdCardOcrContract.View2 {

    /**
     * Sent to the card scanner as the "isvertical" extra; nothing in this class changes it from
     * false.
     */
    boolean isVertical = false;
    private ImageView frontImageView;
    private TextView cardIdText;
    private ImageView backImageView;
    private ImageView faceImageView;
    private TextView frontReverifyText;
    private TextView backReverifyText;
    /**
     * Created lazily by playResultSound and reused for every sound, so only one player exists at a
     * time; onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = null;

    private TextView frontHintText;


    private TextView backHintText;


    /**
     * Set to true only by showOcrInfo when the server reports the front as passed; nothing here
     * sets it back to false. onClick needs it before the back scan or the face check can start.
     */
    private boolean frontVerified = false;

    /**
     * Set only by showOcrInfo; required, along with frontVerified, before onClick launches the
     * liveness check.
     */
    private boolean backVerified = false;

    /**
     * Set only when showOcrError receives status 1; once true, clicks on the face row are ignored.
     */
    private boolean faceVerified = false;

    /**
     * Side waiting for camera permission: 0 is the front, 1 the back, -1 the liveness check. It is
     * kept in a field because onRequestPermissionsResult runs later and needs to know which
     * scanner to open.
     */
    int pendingSide = 0;


    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_certification_id_card;
    }

    /**
     * The presenter is given this activity as its view; other methods cast mPresenter back to
     * IdCardOcrContract.Presenter to reach its calls.
     */
    protected IdCardOcrContract.Presenter createPresenter() {
        return new OcrVerifyPresenter(this);
    }

    @Override
    protected void initView() {
        // The extra defaults to true, so a caller that sends nothing gets the liveness step; false
        // hides the face row and skips the liveness licence.
        boolean hasLiveness = getIntent().getBooleanExtra("hasLiveness", true);
        // Licence setup runs before the views are bound and does not block; its outcome is only
        // logged.
        this.authorizeLicenses(hasLiveness);
        if (hasLiveness) {
            findViewById(AppResources.Id.ll_face).setVisibility(View.VISIBLE);
        } else {
            findViewById(AppResources.Id.ll_face).setVisibility(View.GONE);
        }
        setPageTitle("身份证认证");
        frontImageView = (ImageView) findViewById(AppResources.Id.iv_idcard_front);
        cardIdText = ((TextView) findViewById(AppResources.Id.tv_card_id));
        backImageView = (ImageView) findViewById(AppResources.Id.iv_idcard_back);
        faceImageView = (ImageView) findViewById(AppResources.Id.iv_face);

        frontHintText = ((TextView) findViewById(AppResources.Id.tv_hint_front));
        backHintText = ((TextView) findViewById(AppResources.Id.tv_hint_back));
        frontReverifyText = ((TextView) findViewById(AppResources.Id.tv_reverify_front));
        backReverifyText = ((TextView) findViewById(AppResources.Id.tv_reverify_back));

        frontHintText.setText(getResources().getString(AppResources.StringRes.idcard_hint));
        backHintText.setText(getResources().getString(AppResources.StringRes.idcard_hint));
        RelativeLayout frontLayout = (RelativeLayout) findViewById(AppResources.Id.rl_cert_scan_front);
        RelativeLayout backLayout = (RelativeLayout) findViewById(AppResources.Id.rl_cert_scan_back);
        RelativeLayout faceLayout = (RelativeLayout) findViewById(AppResources.Id.rl_cert_scan_confirm);
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        faceLayout.setOnClickListener(this);

        frontReverifyText.setOnClickListener(this);
        backReverifyText.setOnClickListener(this);
        findViewById(AppResources.Id.tv_reverify_face).setOnClickListener(this);


        // Every image starts with its default drawable; showOcrInfo and showOcrError later swap in
        // the verified or finished ones.
        frontImageView.setImageDrawable(getResources().getDrawable(AppResources.Drawable2.fm_idcard_front_default));
        backImageView.setImageDrawable(getResources().getDrawable(AppResources.Drawable2.fm_idcard_back_default));
        faceImageView.setImageDrawable(getResources().getDrawable(AppResources.Drawable2.fm_idcard_face_default));
    }

    @Override
    protected void initData() {
        ((IdCardOcrContract.Presenter) mPresenter).startOcr();
        ((IdCardOcrContract.Presenter) mPresenter).cancelOcr();
    }

    /**
     * Registers the ID card licence and, when hasLiveness is true, the liveness licence. The work
     * runs on a new thread because it can include a network licence request, which must stay off
     * the UI thread. No caller waits for it, so a scan can be launched before it ends.
     */
    private void authorizeLicenses(boolean hasLiveness) {
        // 1. 获取本地licence内容
        final String licence = LicenseUtils.getLicence(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 3. 初始化SDK Manager
                final Manager manager = new Manager(FmLoanIdCardCertActivity.this);
                // 4. 获取身份证licence授权, 不需要进行liveness的授权的情况下则不需要添加liveness授权.
                IDCardQualityLicenseManager idcardManager = new IDCardQualityLicenseManager(FmLoanIdCardCertActivity.this);
                manager.registerLicenseManager(idcardManager);
                // The member named a() is called on the licence manager, and only its sign is used
                // here: a positive value takes the success log line, zero or less the failure
                // line.
                long time1 = idcardManager.a();
                if (time1 > 0) {
                    Logger.log("ocr", "身份证授权成功");
                } else {
                    Logger.log("ocr", "身份证授权失败");
                }

                // 5. 获取liveness权限
                if (hasLiveness) {
                    LivenessLicenseManager livenessManager = new LivenessLicenseManager(FmLoanIdCardCertActivity.this);
                    manager.registerLicenseManager(livenessManager);
                    // manager.takeLicenseFromNetwork(licence) is only reached when hasLiveness is true. The ID card
                    // path never passes the local licence string.
                    manager.takeLicenseFromNetwork(licence);
                    // The same sign rule decides the log line for the liveness licence.
                    long time2 = livenessManager.a();
                    if (time2 > 0) {
                        Logger.log("ocr", "人脸授权成功");
                    } else {
                        Logger.log("ocr", "人脸授权失败");
                    }
                }
            }

        }).start();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The front row and its re-verify text share one branch, as do the back row and its text,
        // so both open the same scanner.
        int i = v.getId();
        if (i == AppResources.Id.rl_cert_scan_front || i == AppResources.Id.tv_reverify_front) {//正面扫描
            requestScan(0);
        } else if (i == AppResources.Id.rl_cert_scan_back || i == AppResources.Id.tv_reverify_back) {//反面扫描
            // The back can only be scanned after the front has passed; otherwise a toast tells the
            // user to finish the portrait side first.
            if (frontVerified) {
                requestScan(1);
            } else {
                showToast("请先完成身份证人像面认证");
            }
        } else if ((i == AppResources.Id.rl_cert_scan_confirm || i == AppResources.Id.tv_reverify_face) && !faceVerified) {//人脸识别
            // The checks run front first, then back, so the toast names the earliest step still
            // missing.
            if (!frontVerified) {
                showToast("请先完成身份证人像面认证");
            } else if (!backVerified) {
                showToast("请先完成身份证国徽面认证");
            } else {
                requestScan(-1);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Android 相机权限申请
     *
     * @param side 身份证的面，-1 表示活体检测
     */
    private void requestScan(int side) {
        // Stored before any permission check so that the asynchronous permission callback can
        // reuse it.
        this.pendingSide = side;
        // Runtime permission only exists from Android M (API 23); on older versions the camera
        // permission is granted at install time, so the scanner opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 10 is what onRequestPermissionsResult matches on.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
            } else {
                launchScanner(pendingSide);
            }
        } else {
            launchScanner(pendingSide);
        }
    }

    /**
     * 拉起扫描界面
     *
     * @param side 身份证的面，-1 表示活体检测
     */
    private void launchScanner(int side) {
        Intent intent;
        //调用身份证扫描服务
        if (side != -1) {
            // Sides 0 and 1 go to the card scanner under request code 99, and -1 goes to the
            // liveness activity under code 100. onActivityResult splits on these two codes.
            intent = new Intent(this, IDCardScanNewActivity.class);
            intent.putExtra("side", side);
            intent.putExtra("isvertical", isVertical);
            startActivityForResult(intent, 99);
        } else {
            //调用活体检测
            intent = new Intent(this, LivenessActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 10) {
            // A null or empty result array counts as a denial, as can happen when the request is
            // interrupted, so only an explicit grant of the first entry opens the scanner.
            if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                LicenseUtils.showToast(this, "获取相机权限失败");
            } else {
                launchScanner(pendingSide);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //身份证扫描返回结果
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK the scanner is expected to return data holding the image bytes
                // and the side it scanned.
                byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                int side = data.getIntExtra("side", -1);
                // The side defaults to -1 when missing, so only a real 0 or 1 is uploaded. The
                // presenter numbers sides from 1: a back scan returning side 1 is uploaded as 2,
                // and a front scan as 1.
                if (side == 0 || side == 1) {
                    ((IdCardOcrContract.Presenter) this.mPresenter).uploadOcrImage(side + 1, ImageUtils.ImageEncoder.encode(idcardImg));
                }
            }
        } else if (requestCode == 100) {
            //活体检测返回结果
            if (resultCode == RESULT_OK) {
                // The liveness activity returns its outcome as a JSON string whose integer
                // "resultcode" is compared below with constants from the cert module's resources.
                String result_codes = data.getStringExtra("result");
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(result_codes);
                    int resultcode = json.getInt("resultcode");
                    // Only the success code uploads images; the timeout branch also calls
                    // onLivenessTimeout, and every other code, known or not, just plays the
                    // failure sound.
                    if (resultcode == cn.prilafen.android.cert.AppResources.StringRes.cert_verify_success) { // 验证成功
                        playResultSound(cn.prilafen.android.cert.AppResources.Raw.meglive_success);
                        uploadLivenessImages(data);
                    } else if (resultcode == cn.prilafen.android.cert.AppResources.StringRes.cert_liveness_detection_failed_not_video) { // 检测失败，无视频
                        playResultSound(cn.prilafen.android.cert.AppResources.Raw.meglive_failed);
                    } else if (resultcode == cn.prilafen.android.cert.AppResources.StringRes.cert_liveness_detection_failed_timeout) { // 验证超时
                        playResultSound(cn.prilafen.android.cert.AppResources.Raw.meglive_failed);
                        onLivenessTimeout();
                    } else if (resultcode == cn.prilafen.android.cert.AppResources.StringRes.cert_liveness_detection_failed) { // 验证失败
                        playResultSound(cn.prilafen.android.cert.AppResources.Raw.meglive_failed);
                    } else {
                        playResultSound(cn.prilafen.android.cert.AppResources.Raw.meglive_failed);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playResultSound(int id) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns the reused player to its idle state, where setDataSource is allowed;
        // without it a second sound on the same player would fail.
        mediaPlayer.reset();
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(id);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous and start follows at once; any failure, including a missing
            // resource, is caught and printed, so a sound problem never stops the verification
            // flow.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadLivenessImages(Intent makeupMap) {

        // The liveness result travels as the "map" extra; its image map is read by key, and each
        // array is encoded before it is passed on.
        LivenessResult livenessResult = (LivenessResult) makeupMap.getExtras().get("map");
        if (livenessResult != null && livenessResult.getImageMap() != null) {
            byte[] image_best = livenessResult.getImageMap().get("image_best");
            byte[] image_env = livenessResult.getImageMap().get("image_env");
            byte[] image_action1 = livenessResult.getImageMap().get("image_action1");
            byte[] image_action2 = livenessResult.getImageMap().get("image_action2");
            byte[] image_action3 = livenessResult.getImageMap().get("image_action3");
            String delta = livenessResult.getDataMap().get("delta");
            ((IdCardOcrContract.Presenter) mPresenter).submitOcrResult(delta, ImageUtils.ImageEncoder.encode(image_best));
            ((IdCardOcrContract.Presenter) mPresenter).submitIdInfo(ImageUtils.ImageEncoder.encode(image_env), ImageUtils.ImageEncoder.encode(image_action1),
                    ImageUtils.ImageEncoder.encode(image_action2), ImageUtils.ImageEncoder.encode(image_action3));

        }
    }

    private void onLivenessTimeout() {
    }

    @Override
    public void showOcrInfo(ApiOcrInfoResponse ocrInfoResponse) {
        // The front and back are checked on their own, so one response can mark either side, both
        // or neither. A status of 1 is the only value that changes the UI.
        if (ocrInfoResponse.frontStatus == 1) {
            frontVerified = true;
            frontImageView.setImageDrawable(getResources().getDrawable(AppResources.Drawable2.fm_idcard_front_verified));
            // The card number is shown only in the form returned by PhoneUtils.mask.
            cardIdText.setText(PhoneUtils.mask(ocrInfoResponse.ocrId));
            cardIdText.setVisibility(View.VISIBLE);
            frontReverifyText.setVisibility(View.VISIBLE);
            frontHintText.setText(getResources().getString(AppResources.StringRes.idcard_hint_verified));
        }
        if (ocrInfoResponse.backStatus == 1) {
            backVerified = true;
            backImageView.setImageDrawable(getResources().getDrawable(AppResources.Drawable2.fm_idcard_back_verified));
            backReverifyText.setVisibility(View.VISIBLE);
            backHintText.setText(getResources().getString(AppResources.StringRes.idcard_hint_verified));
        }
    }


    @Override
    public void showOcrError(int ocrStatus) {
        // Status 1 finishes the whole flow: the face image and label switch to done, a success
        // toast appears, and the page closes after 500 ms so the user can see the change. Any
        // other status leaves the page unchanged.
        if (ocrStatus == 1) {
            faceVerified = true;
            faceImageView.setImageDrawable(getResources().getDrawable(AppResources.Drawable2.fm_idcard_face_finish));
            ((TextView) findViewById(AppResources.Id.tv_reverify_face)).setText("验证完成");
            showToast("认证成功");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closePage();
                }
            }, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the instrumentation first, then the default handling
        // decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, which calls initView and initData, so the timed
        // span covers the whole screen setup until the end hook.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with begin and end instrumentation
        // hooks, so the hooks must stay on either side of the super call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native player created by playResultSound; setting the field to null keeps a
        // later sound request from reusing a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
