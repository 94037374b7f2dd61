package zxinglibrary.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import zxinglibrary.camera.CameraManager;
import zxinglibrary.view.ScanFrameCallback;
import zxinglibrary.view.ScanFrameView;

/**
 * 扫码流程的主线程 Handler：向相机要一帧，交给解码线程；解码成功把结果交给 ScanHost，失败则再要一帧。
 */
public final class CaptureHandler extends Handler {

    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int QUIT = 4;
    public static final int FLASH_STATE = 5;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanHost host;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureHandler(ScanHost host, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.host = host;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, buildHints(host.getViewfinderView()));
        state = State.SUCCESS;
        cameraManager.startPreview();
    }

    private static Map<DecodeHintType, Object> buildHints(ScanFrameView frameView) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (frameView != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ScanFrameCallback(frameView));
        }
        return hints;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                host.handleDecodeResult((Result) message.obj);
                break;
            case DECODE_FAILED:
                // 没解出来，继续要下一帧
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                break;
            case FLASH_STATE:
                host.onFlashState(message.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * 上一次解码成功后（或刚创建时）重新开始取帧解码
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * 解码线程：把 YUV 帧的亮度平面交给 zxing 解码
     */
    private static final class DecodeHandler extends Handler {
        private final CaptureHandler captureHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        private boolean running = true;

        DecodeHandler(Looper looper, CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
            super(looper);
            this.captureHandler = captureHandler;
            reader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            if (message.what == DECODE) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == QUIT) {
                running = false;
                Looper.myLooper().quit();
            }
        }

        private void decode(byte[] data, int width, int height) {
            Result rawResult = null;
            if (data != null && data.length >= width * height) {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    rawResult = reader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // not found
                } finally {
                    reader.reset();
                }
            }
            if (rawResult != null) {
                Message.obtain(captureHandler, DECODE_SUCCEEDED, rawResult).sendToTarget();
            } else {
                Message.obtain(captureHandler, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
