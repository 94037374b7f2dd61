/*
 * Camera preview view built on the legacy android.hardware.Camera API. Given an Activity, each
 * constructor asks for the camera permission through PermissionUtils. The result is stored in
 * permissionGranted and passed to the Callback2, and a refusal shows a dialog. openCamera, also
 * reached through startPreview, does nothing until permission is granted; it then opens the
 * camera, starts the shake detector so that shakes trigger autofocus, and attaches the preview to
 * the given surface. takePicture allows one capture at a time and passes a compressed image to the
 * callback; release stops the preview and frees the camera.
 */
package cn.prilafen.android.cert.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.cert.utils.ShakeDetector;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 自定义摄像头 SurfaceView
 */

public class CameraSurfaceView extends SurfaceView implements ShakeDetector.ShakeListener {

    private static final String TAG = CameraSurfaceView.class.getSimpleName();
    private Camera camera;
    /**
     * May be null, so each use checks it; a permission result that arrives before setCallback is
     * not replayed.
     */
    private Callback2 callback;
    /**
     * 权限是否允许
     */
    private boolean permissionGranted;
    /**
     * Set only when the constructor receives an Activity; otherwise showDialog builds its dialog
     * with null.
     */
    private Activity activity;
    private CommonDialog2 dialog;
    /**
     * Blocks a second takePicture until onPictureTaken resets it.
     */
    private boolean capturing = false;
    private boolean autoFocusEnabled = true;

    public CameraSurfaceView(Context context) {
        super(context);
        requestCameraPermission(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestCameraPermission(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        requestCameraPermission(context);
    }

    public synchronized void startPreview(SurfaceHolder surfaceHolder) {
        // Passes the facing constant where openCamera expects a camera index.
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, surfaceHolder);
    }

    /**
     * Only the single-permission overload does anything; the array overload is empty.
     */
    private PermissionUtils.PermissionCallback2 permissionListener = new PermissionUtils.PermissionCallback2() {
        @Override
        public void onPermissionRequest(final boolean granted, @NonNull String[] permission, int[] grantResults) {
        }

        @Override
        public void onPermissionRequest(final boolean granted, String permission) {
            permissionGranted = granted;
            if (!granted) {
                showDialog("没有相机权限", "我知道了", null);
            }
            if (callback != null) {
                callback.onPermissionResult(granted);
            }
        }
    };

    private void requestCameraPermission(Context context) {
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
            PermissionUtils.requestPermission(activity,
                    Manifest.permission.CAMERA, permissionListener);
        } else {
            Logger.e(TAG, "not instance of activity");
        }
    }

    public synchronized void openCamera(final int cameraId, SurfaceHolder surfaceHolder) {
        // Without granted permission the call is silently ignored, including while the request is
        // still unanswered.
        if (permissionGranted) {
            int cameraCount = Camera.getNumberOfCameras();
            if (cameraCount > 0 && cameraId <= cameraCount) {
                // A camera opened by an earlier call is released first.
                release();
                // Camera.open throws a RuntimeException when the camera is busy or unavailable,
                // and it is not caught here.
                camera = Camera.open(cameraId);
                Camera.Parameters params = camera.getParameters();
                // 自动聚焦
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // Applied before the format: cameras reject JPEG as a preview format, and
                // setParameters would then throw.
                camera.setParameters(params);
                // 生成图片 JPEG 格式
                params.setPreviewFormat(ImageFormat.JPEG);
                // Rotates only the on-screen preview by 90 degrees for portrait; captured picture
                // data is not rotated by this call.
                camera.setDisplayOrientation(90);
                // ShakeDetector is a shared singleton; stopPreview stops it again.
                ShakeDetector.getInstance().setListener(this);
                ShakeDetector.getInstance().start();
                try {
                    // An IOException here is only logged, leaving the camera open without a
                    // running preview.
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                } catch (IOException e) {
                    Logger.e(TAG, "camera open failed");
                }
            } else {
                Logger.e(TAG, "camera open failed");
            }
        }
    }

    /**
     * Does nothing when no camera is open; unlike its callers, it is not synchronized.
     */
    public void release() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void takePicture() {
        if (camera != null && !capturing) {
            capturing = true;
            // Only the JPEG callback is given; shutter and raw callbacks are null. After a capture
            // the camera's preview stays stopped, and nothing here restarts it.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] bytes, Camera camera) {
                    // Reset first, so the next capture is allowed even if compression or the
                    // callback throws.
                    capturing = false;
                    if (callback != null) {
                        byte[] compressed = CertUtils.compressImage(bytes, 600);
                        callback.onPictureTaken2(compressed, camera);
                    }
                    if (autoFocusEnabled) {
                    }
                }
            });
        }
    }

    public synchronized void stopPreview() {
        // Stops the shake detector even when no camera is open.
        ShakeDetector.getInstance().stop();
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public interface Callback2 {
        void onPermissionResult(boolean result);

        void onPictureTaken2(byte[] bytes, Camera camera);
    }

    /**
     * An existing dialog is shown again as it is, so title, text and callback take effect only on
     * the first call.
     */
    private void showDialog(String title, String text, CommonDialog2.DialogCallback callback) {
        if (dialog != null) {
            dialog.showDialog();
        } else {
            if (callback == null) {
                callback = new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCancel() {

                    }
                };
            }
            dialog = new CommonDialog2(activity, title, text, callback, false);
            dialog.showDialog();
        }
    }

    @Override
    public void onShake() {
        if (camera != null) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera2) {
                        // The same message is logged whether focusing succeeded or not.
                        Logger.d(TAG, "auto focus ok");
                    }
                });
            } catch (Exception e) {
                Logger.d(TAG, "auto focus error");
            }
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
