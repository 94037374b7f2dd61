package cn.prilafen.host.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;

import com.prilafen.app.ui.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.weex.WXEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.weex.activity.WeexBaseActivity;
import cn.prilafen.host.activity.QrCodeScanActivity;
import cn.prilafen.host.scanhistory.ScanHistoryStore;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan: a code in the camera's frame is decoded and routed, and kept in the scan history; a code
 * with a Weex template opens the Weex page; in the dark the light shows and switches, and the back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanTest {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void aScannedCodeOpensItsPageAndIsRemembered() throws Exception {
        QrCodeScanActivity activity = Robolectric.buildActivity(QrCodeScanActivity.class).setup().get();
        ScanFragment scan = (ScanFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // The camera opens once the page shows; the test holds a code before it.
        HostTestSupport.advance(100);
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        String code = "prilafen://hybrid/page/web?url=" + Uri.encode("https://h5.app.example/coupon");
        shadowOf(camera).invokePreviewCallback(qrFrame(code));
        final Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = nextStarted(BFWebviewActivity.class)) != null);
        assertEquals("https://h5.app.example/coupon", web[0].getStringExtra("h5_url"));

        ScanHistoryStore history = new ScanHistoryStore(activity);
        history.load();
        assertEquals(code, history.getItem(0).getText());

        String tpl = "https://cdn.app.example/weex/goods.js";
        scan.handleDecodeResult(new Result("https://h5.app.example/goods?_wx_tpl=" + Uri.encode(tpl), null, null, BarcodeFormat.QR_CODE));
        Intent weex = nextStarted(WeexBaseActivity.class);
        assertNotNull(weex);
        assertEquals(tpl, weex.getStringExtra(WeexBaseActivity.KEY_PAGE_URL));

        // a code asking for Weex remote debug only opens its page: the app is no debuggable build
        String devtool = "https://h5.app.example/goods?_wx_devtool=" + Uri.encode("ws://10.0.0.9:8088/debugProxy/native");
        scan.handleDecodeResult(new Result(devtool, null, null, BarcodeFormat.QR_CODE));
        assertFalse(WXEnvironment.sRemoteDebugMode);
        assertEquals(devtool, nextStarted(BFWebviewActivity.class).getStringExtra("h5_url"));
    }

    @Test
    public void inTheDarkTheLightShowsAndSwitchesAndTheBackClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeatureInfo flashFeature = new FeatureInfo();
        flashFeature.name = "android.hardware.camera.flash";
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(flashFeature);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(light);
        QrCodeScanActivity activity = Robolectric.buildActivity(QrCodeScanActivity.class).setup().get();
        ScanFragment scan = (ScanFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        HostTestSupport.advance(1000);
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        // the light shows in the dark only
        View flash = activity.findViewById(R.id.tv_scan_flash);
        assertEquals(View.GONE, flash.getVisibility());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{10f}).build());
        waitFor(() -> flash.isShown() && flash.getWidth() > 0);

        HostTestSupport.tap(activity, "轻触照亮");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        HostTestSupport.tap(activity, "轻触照亮");
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        View back = activity.findViewById(R.id.iv_back);
        assertTrue(HostTestSupport.showsPicture(back));
        HostTestSupport.tap(back);
        assertTrue(activity.isFinishing());
    }

    /** A YUV420 preview frame whose luminance plane is the QR code (black on white), chroma neutral. */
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
