package zxinglibrary.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import zxinglibrary.scan.CaptureHandler;

/**
 * 相机管理：打开/关闭相机、预览、按需取一帧预览数据交给解码线程、闪光灯开关。
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;
    private boolean flashOn;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开相机并把预览输出到 holder；预览尺寸取最接近屏幕面积的一档。
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size best = findBestPreviewSize(parameters);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            theCamera.setParameters(parameters);
        }
    }

    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        long screenArea = (long) screen.x * screen.y;
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - screenArea);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            previewSize = null;
            flashOn = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求下一帧预览数据：以 what 为消息号、arg1/arg2 为宽高、obj 为 YUV 数据发给 handler。
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    Camera.Size size = getPreviewSize(theCamera);
                    if (size != null && handler != null) {
                        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    private synchronized Camera.Size getPreviewSize(Camera theCamera) {
        if (previewSize == null && theCamera != null) {
            previewSize = theCamera.getParameters().getPreviewSize();
        }
        return previewSize;
    }

    /**
     * 切换闪光灯（常亮/关闭），并把新状态（1 开，0 关）交给 handler 通知界面。
     */
    public synchronized void switchFlashLight(CaptureHandler handler) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        flashOn = !flashOn;
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (handler != null) {
            handler.obtainMessage(CaptureHandler.FLASH_STATE, flashOn ? 1 : 0, 0).sendToTarget();
        }
    }
}
