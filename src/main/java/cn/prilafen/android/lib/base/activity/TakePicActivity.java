/*
 * Runs a full-screen camera capture screen. It reads a TakePicParam from the "parameters" extra,
 * uses param.type to choose the front or back camera and the frame or head overlay, and drives
 * CameraSurfaceView through the surface and activity lifecycle. Surface callbacks keep cameraReady
 * and surfaceHolder current; onResume reopens the camera only when both are set, and onPause and
 * surfaceDestroyed stop it. The shutter's bitmap comes back through onPictureTaken, which switches
 * to retake and use controls; use passes the bitmap to onPageCompleted and finishes.
 */
package cn.prilafen.android.lib.base.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.general.R;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.TakePicParam;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.lib.base.view.CameraSurfaceView;
import cn.prilafen.android.lib.base.view.ScanFrameView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TakePicActivity extends BaseActivity implements SurfaceHolder.Callback,
        CameraSurfaceView.CameraCallback {

    /**
     * Becomes null in surfaceDestroyed and is set again in surfaceCreated.
     */
    private SurfaceHolder surfaceHolder;
    private CameraSurfaceView cameraView;
    private Bitmap capturedBitmap;
    /**
     * True only between surfaceCreated and surfaceDestroyed; camera opens are skipped outside that
     * span.
     */
    private boolean cameraReady;
    /**
     * Default only; initContentView always overwrites it from param.type.
     */
    private String cameraFacing = "back_camera";
    private TakePicParam param;

    private TextView hintText;
    private ImageView closeButton;
    private ImageView takeButton;
    private TextView retakeText;
    private TextView usePicText;
    private ScanFrameView frameView;
    private ImageView headMask;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // An empty or missing extra gives a default TakePicParam. initContentView reads param.type
        // and param.descript, so param must be set before it runs.
        String parameters = getIntent().getStringExtra("parameters");
        if (TextUtils.isEmpty(parameters)) {
            param = new TakePicParam();
        } else {
            param = BaseUtils.decodeJsParam(parameters, TakePicParam.class);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_activity_take_pic;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        closeButton = (ImageView) findById(R.id.iv_close);
        takeButton = (ImageView) findById(R.id.iv_take_pic);
        cameraView = (CameraSurfaceView) findById(R.id.sfv_camera_view);
        cameraView.setCallback(this);
        surfaceHolder = cameraView.getHolder();
        surfaceHolder.addCallback(this);

        retakeText = (TextView) findById(R.id.tv_re_take);
        usePicText = (TextView) findById(R.id.tv_use_pic);
        retakeText.setVisibility(View.GONE);
        usePicText.setVisibility(View.GONE);
        hintText = (TextView) findById(R.id.tv_camera_hint);

        frameView = (ScanFrameView) findViewById(R.id.sfv_frame_view);
        frameView.setIdCardType(param.type);
        headMask = (ImageView) findViewById(R.id.iv_head_mask);
        // Types 1 and 2, and any type other than 3, show the frame with the back camera; type 3
        // shows the head mask and uses the front camera.
        if (param.type == 1 ||
                param.type == 2) {
            frameView.setVisibility(View.VISIBLE);
            headMask.setVisibility(View.GONE);
            this.cameraFacing = "back_camera";
        } else if (param.type == 3) {
            frameView.setVisibility(View.GONE);
            headMask.setVisibility(View.VISIBLE);
            this.cameraFacing = "front_camera";
        } else {
            frameView.setVisibility(View.VISIBLE);
            headMask.setVisibility(View.GONE);
            this.cameraFacing = "back_camera";
        }

        if (!TextUtils.isEmpty(param.descript)) {
            hintText.setText(param.descript);
            hintText.setVisibility(View.VISIBLE);
        } else {
            // With no description text, the hint shows only for type 0.
            hintText.setVisibility(param.type == 0 ? View.VISIBLE : View.GONE);
        }
        // The 500 ms delay gives the views time to be laid out, since startHintAnimation reads
        // hintText's width; type 3 skips the rotation and the hint animation.
        if (param.type != 3) {
            hintText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rotateView(retakeText);
                    rotateView(usePicText);
                    startHintAnimation();
                }
            }, 500);
        }

        setOnClickListener(closeButton, takeButton, usePicText, retakeText);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_take_pic) {
            // The size and resolution limits come from the intent parameters; the result arrives
            // in onPictureTaken.
            cameraView.takePicture(param.maxSize, param.maxRes);
        } else if (id == R.id.tv_re_take) {
            // Retake reopens the preview on the current holder and restores the shutter button.
            cameraView.openCamera(surfaceHolder, cameraFacing);
            showCaptureControls(true);

        } else if (id == R.id.tv_use_pic) {
            confirmPicture(capturedBitmap);
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only when the surface still exists; otherwise surfaceCreated opens the camera
        // when the surface returns.
        if (surfaceHolder != null && cameraReady) {
            cameraView.openCamera(surfaceHolder, cameraFacing);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.stopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.release();
        }
        // The captured bitmap is recycled only here; confirmPicture hands it on without recycling
        // it.
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
        }
        capturedBitmap = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraReady = true;
        this.surfaceHolder = holder;
        cameraView.openCamera(holder, cameraFacing);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraReady = false;
        this.surfaceHolder = null;
        cameraView.stopCamera();
    }

    @Override
    public void onPictureTaken(Bitmap data, Camera camera) {
        // A null or recycled bitmap is ignored, so the controls stay in shutter mode.
        if (data != null && !data.isRecycled()) {
            capturedBitmap = data;
            showCaptureControls(false);
        }
    }

    @Override
    public void onCameraStateChanged(boolean isOpened) {
        // Opens again on the current holder only when the view reports it is open and the surface
        // is alive.
        if (isOpened && (surfaceHolder != null) && cameraReady) {
            cameraView.openCamera(surfaceHolder, cameraFacing);
        }
    }

    private void confirmPicture(Bitmap bitmap) {
        // A missing or recycled bitmap shows a toast and goes back to shutter mode instead of
        // finishing.
        if ((bitmap == null) || bitmap.isRecycled()) {
            ToastUtils.show(mActivity, "请重新拍照");
            showCaptureControls(true);
            return;
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        onPageCompleted(bitmap);
        finish();
    }

    /**
     * true shows only the shutter button; false hides it and shows retake and use.
     */
    private void showCaptureControls(boolean isShot) {
        retakeText.setVisibility(isShot ? View.GONE : View.VISIBLE);
        usePicText.setVisibility(isShot ? View.GONE : View.VISIBLE);
        takeButton.setVisibility(isShot ? View.VISIBLE : View.GONE);
    }

    private void startHintAnimation() {
        // Moves the hint near the right edge at mid-height. Example: with screen width 1080, hint
        // width 400 and 20 dp = 60 px, X = 1080 - 200 - 60 = 820; with screen height 1920, Y = 960
        // - 100 = 860.
        int trangeX = BaseConfig.getScreenWidth() - (hintText.getWidth() / 2) - DensityUtils
                .dp2px(mActivity, 20.0F);
        int trangeY = BaseConfig.screenHeight / 2 - 100;
        ObjectAnimator animX = ObjectAnimator.ofFloat(hintText, "translationX", new float[]{
                hintText.getTranslationX(), trangeX});
        ObjectAnimator animY = ObjectAnimator.ofFloat(hintText, "translationY", new float[]{
                hintText.getTranslationY(), trangeY});
        ObjectAnimator rotation = ObjectAnimator.ofFloat(hintText, "rotation", new float[]{0f,
                90f});
        AnimatorSet set = new AnimatorSet();
        set.play(rotation).with(animX).with(animY);
        // A 1 ms duration makes the 90-degree turn and the move take effect almost at once rather
        // than as visible motion.
        set.setDuration(1);
        set.start();
    }


    /**
     * Turns the view 90 degrees in 1 ms, matching the hint's rotation.
     */
    private void rotateView(View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", new float[]{0f,
                90f});
        AnimatorSet set = new AnimatorSet();
        set.play(rotation);
        set.setDuration(1);
        set.start();
    }
}
