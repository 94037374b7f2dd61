/*
 * Full-screen camera capture: the surface view shows a live preview, the shutter takes a photo,
 * and the user then retakes it or accepts it. Captured bytes land in the static pictureData field
 * through onPictureTaken2. Accepting finishes with RESULT_OK and an Intent with no extras, so the
 * image is handed over only through that field. Preview starts only while surfaceReady is set:
 * surfaceCreated starts it, and onResume and a granted permission restart it. onPause and
 * surfaceDestroyed stop the preview, and onDestroy releases the camera view.
 */
package cn.prilafen.android.cert.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.view.CameraSurfaceView;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/** 将图片数据存放在pictureData中
 * */
@NBSInstrumented
public class TakePicActivity extends BaseActivity implements
        SurfaceHolder.Callback ,CameraSurfaceView.Callback2 {

    private CameraSurfaceView cameraView;

    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed. Preview is only started on the saved
     * holder while it is true.
     */
    private boolean surfaceReady;
    /**
     * Static, so it outlives this activity instance. It holds the last non-empty capture; a retake
     * does not clear it, and only a new capture overwrites it.
     */
    public static byte[] pictureData;

    private ImageView closeButton;
    private ImageView takePicButton;
    private TextView cameraHintView;
    private TextView reTakeView;
    private TextView usePicView;

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cert_activity_take_pic;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        closeButton = findById(AppResources.id.iv_close);
        takePicButton = findById(AppResources.id.iv_take_pic);
        cameraView = findById(AppResources.id.sfv_camera_view);
        cameraView.setCallback(this);
        surfaceHolder = cameraView.getHolder();
        surfaceHolder.addCallback(this);

        reTakeView = (TextView) findById(AppResources.id.tv_re_take);
        usePicView = (TextView) findById(AppResources.id.tv_use_pic);

        // Both labels start hidden, so only the shutter shows until a picture is taken.
        reTakeView.setVisibility(View.GONE);
        usePicView.setVisibility(View.GONE);

        cameraHintView = findById(AppResources.id.tv_camera_hint);
        // The 500 ms delay lets the views be laid out first, because animateHint uses the hint's
        // width, which is 0 before layout.
        cameraHintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateView(reTakeView);
                rotateView(usePicView);
                animateHint();
            }
        }, 500);

        // All four views are handled by onClick below.
        setOnClickListener(closeButton, takePicButton, usePicView, reTakeView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == AppResources.id.iv_close) {
            finish();

        } else if (i == AppResources.id.iv_take_pic) {
            // The captured bytes come back through onPictureTaken2, which swaps the shutter for
            // the retake and use controls.
            cameraView.takePicture();

        } else if (i == AppResources.id.tv_re_take) {
            cameraView.startPreview(surfaceHolder);
            // Together with the restarted preview, this returns to shooting mode: the shutter is
            // visible and retake and use are hidden. pictureData keeps the old bytes until the
            // next capture.
            showRetakeControls(true);

        } else if (i == AppResources.id.tv_use_pic) {
            // The static field is passed in. It is non-empty only once a capture has succeeded, in
            // this instance or an earlier one.
            submitPicture(pictureData);

        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // start preview on resume
        if (surfaceHolder != null && surfaceReady) {
            cameraView.startPreview(surfaceHolder);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            // Preview stops while the activity is paused, and onResume restarts it if the surface
            // is still there.
            cameraView.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            // cameraView is released when the activity is destroyed.
            cameraView.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Keeps the latest holder for later restarts from onResume, retake and onPermissionResult.
        this.surfaceHolder = holder;
        cameraView.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The holder is cleared and the flag dropped so that no restart path uses a destroyed
        // surface.
        this.surfaceHolder = null;
        cameraView.stopPreview();
    }

    @Override
    public void onPictureTaken2(byte[] data, Camera camera) {
        // A null or empty capture is ignored. The shutter stays visible, so the user can shoot
        // again.
        if (data != null && data.length > 0) {
            TakePicActivity.pictureData = data;

            // Passing false shows retake and use and hides the shutter.
            showRetakeControls(false);
        }
    }

    @Override
    public void onPermissionResult(boolean isGranted) {
        // This uses the same surface check as onResume; a denied permission leaves the preview
        // off.
        if (isGranted && surfaceHolder != null && surfaceReady) {
            cameraView.startPreview(surfaceHolder);
        }
    }

    /**
     * The parameter shadows the static field of the same name. An empty capture shows a toast
     * asking for a new photo and returns to shooting mode. On success the image itself stays only
     * in the static field.
     */
    private void submitPicture(byte[] pictureData) {
        if (pictureData != null && pictureData.length > 0) {
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();

        } else {
            ToastUtils.showToast(mActivity, "请重新拍照");
            showRetakeControls(true);
        }
    }

    /**
     * The flag describes the shutter: true shows it and hides retake and use, and false does the
     * reverse.
     */
    private void showRetakeControls(boolean isShow) {
        reTakeView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        usePicView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        takePicButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void animateHint(){
        // dx is half the hint's width less 20 dp. For example, a 600 px hint at 3x density gives
        // 300 - 60 = 240, so the hint moves 240 px left.
        int dx = cameraHintView.getWidth()/2 - DensityUtils.dpToPx(mActivity, 20.0F);
        // dy is half the screen height less 100 px. For example, a 1920 px screen gives 960 - 100
        // = 860 px down.
        int dy = BaseConfig.screenHeight/2 - 100;

        ObjectAnimator objAnim1 = ObjectAnimator.ofFloat(cameraHintView, "translationX",
                cameraHintView.getTranslationX(),-dx);

        ObjectAnimator objAnim2 = ObjectAnimator.ofFloat(cameraHintView, "translationY",
                cameraHintView.getTranslationY(),dy);

        ObjectAnimator objAnim = ObjectAnimator.ofFloat(cameraHintView, "rotation", 0, -90);

        AnimatorSet set = new AnimatorSet();
        set.play(objAnim).with(objAnim1).with(objAnim2);
        // The 1 ms duration makes the move and the -90 degree rotation effectively instant, so
        // this only places the hint.
        set.setDuration(1);
        set.start();
    }
    private void rotateView(View view){
        // Rotates by -90 degrees, the same as the hint, so the labels match the hint's
        // orientation.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(view, "rotation", 0, -90);
        AnimatorSet set = new AnimatorSet();
        set.play(objAnim);
        set.setDuration(1);
        set.start();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The instrumentation calls bracket super.onCreate so the trace covers the base class
        // setup.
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
