package zxinglibrary.scan;

import android.app.Application;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import zxinglibrary.camera.CameraManager;
import zxinglibrary.view.ScanFrameView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanDecodeTest {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    /**
     * The camera gives no frames by itself; the test feeds one preview frame holding a QR code,
     * and the decoded text reaches the scan host.
     */
    @Test
    public void fedFrameIsDecodedAndHandedToHost() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CameraManager cameraManager = new CameraManager(activity);
        final Result[] decoded = new Result[1];
        ScanHost host = new ScanHost() {
            @Override
            public void handleDecodeResult(Result rawResult) {
                decoded[0] = rawResult;
            }

            @Override
            public Handler getHandler() {
                return null;
            }

            @Override
            public CameraManager getCameraManager() {
                return cameraManager;
            }

            @Override
            public Activity getHostActivity() {
                return activity;
            }

            @Override
            public ScanFrameView getViewfinderView() {
                return null;
            }

            @Override
            public void onFlashState(int state) {
            }
        };

        cameraManager.openDriver(new SurfaceView(activity).getHolder());
        Camera camera = ReflectionHelpers.getField(cameraManager, "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);

        CaptureHandler handler = new CaptureHandler(host, cameraManager);
        handler.restartPreviewAndDecode();
        ShadowCamera shadowCamera = shadowOf(camera);
        shadowCamera.invokePreviewCallback(qrFrame("prilafen://hybrid/page/scan-test"));

        long end = System.currentTimeMillis() + 10000;
        while (decoded[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        handler.quitSynchronously();
        assertNotNull(decoded[0]);
        assertEquals("prilafen://hybrid/page/scan-test", decoded[0].getText());
    }

    /** A YUV420 frame whose luminance plane is the QR code (black on white), chroma neutral. */
    private static byte[] qrFrame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        int left = (WIDTH - matrix.getWidth()) / 2;
        int top = (HEIGHT - matrix.getHeight()) / 2;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int mx = x - left;
                int my = y - top;
                boolean black = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                frame[y * WIDTH + x] = (byte) (black ? 0 : 255);
            }
        }
        for (int i = WIDTH * HEIGHT; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }
}
