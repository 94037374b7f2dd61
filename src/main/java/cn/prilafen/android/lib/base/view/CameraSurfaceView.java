package cn.prilafen.android.lib.base.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * Camera preview for the take-picture page. openCamera shows the back or front camera in the
 * given surface (asking for the camera permission first; a grant is reported through
 * onCameraStateChanged(true) so the page opens it again); takePicture hands back one upright,
 * scaled picture.
 */
public class CameraSurfaceView extends SurfaceView {
    private static final String TAG = "CameraSurfaceView";
    private static final String FRONT_CAMERA = "front_camera";

    private Camera camera;
    private int cameraId = -1;
    private boolean takingPicture;
    private boolean permissionRequested;
    private CameraCallback callback;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    /**
     * facing is "front_camera" for the front camera; anything else opens the back camera. An
     * open camera is closed first.
     */
    public synchronized void openCamera(SurfaceHolder holder, String facing) {
        if (!hasPermission()) {
            requestPermission();
            return;
        }
        release();
        int wanted = FRONT_CAMERA.equals(facing) ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            Logger.error(TAG, "no camera for " + facing);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "camera open failed");
            release();
        }
    }

    /**
     * maxSize is the largest JPEG size in KB and maxRes the longest side in pixels; 0 or less
     * leaves that limit out. One picture at a time; the preview stops on the taken frame.
     */
    public synchronized void takePicture(final int maxSize, final int maxRes) {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                takingPicture = false;
                Bitmap bitmap = toBitmap(data, maxSize, maxRes);
                if (callback != null) {
                    callback.onPictureTaken(bitmap, cam);
                }
            }
        });
    }

    public synchronized void stopCamera() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public synchronized void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        cameraId = -1;
        takingPicture = false;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (permissionRequested || !(getContext() instanceof Activity)) {
            return;
        }
        permissionRequested = true;
        PermissionUtils.request((Activity) getContext(), Manifest.permission.CAMERA,
                new PermissionUtils.PermissionCallback2() {
                    @Override
                    public void onPermissionRequest(boolean granted, String permission) {
                        permissionRequested = false;
                        if (callback != null) {
                            callback.onCameraStateChanged(granted);
                        }
                    }

                    @Override
                    public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                    }
                });
    }

    private Bitmap toBitmap(byte[] data, int maxSize, int maxRes) {
        if (data == null) {
            return null;
        }
        Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (raw == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (cameraId >= 0) {
            Camera.getCameraInfo(cameraId, info);
        }
        boolean front = cameraId >= 0 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        matrix.postRotate(front ? 270 : 90);
        if (front) {
            matrix.postScale(-1, 1);
        }
        int longest = Math.max(raw.getWidth(), raw.getHeight());
        if (maxRes > 0 && longest > maxRes) {
            float scale = maxRes / (float) longest;
            matrix.postScale(scale, scale);
        }
        Bitmap bitmap = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
        if (bitmap != raw) {
            raw.recycle();
        }
        if (maxSize <= 0) {
            return bitmap;
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] jpeg = out.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (compressed == null) {
            return bitmap;
        }
        bitmap.recycle();
        return compressed;
    }

    public interface CameraCallback {
        void onPictureTaken(Bitmap data, Camera camera);

        /**
         * Reports the answer to the camera permission request; true means the camera can be
         * opened now.
         */
        void onCameraStateChanged(boolean isOpened);
    }
}
