/*
 * Runs a camera barcode scanner inside a fragment and routes each decoded text either to a Weex
 * page or to the app's URL router. getIntentData reads the scan config and builds the beep and
 * inactivity helpers, initContentView wires the views and asks for camera permission, and initData
 * creates the CameraManager. Each onResume starts the camera through startCamera, whose
 * CaptureHandler decodes frames and calls back handleDecodeResult. onPause stops decoding, closes
 * the camera and detaches the surface callback for the next resume. A light sensor shows the flash
 * button in dim light, and picks from the history screen are routed like fresh scans.
 */
package cn.prilafen.host.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.PermissionUtils.PermissionCallback2;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2.DialogCallback;
import cn.prilafen.android.weex.WeexLauncher;
import cn.prilafen.host.scanhistory.HistoryActivity;
import cn.prilafen.host.scanhistory.ScanHistoryStore;

import com.prilafen.app.ui.R;
import com.google.zxing.Result;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import java.io.IOException;

import zxinglibrary.camera.CameraManager;
import zxinglibrary.config.ZxingConfig;
import zxinglibrary.scan.BeepManager;
import zxinglibrary.scan.CaptureHandler;
import zxinglibrary.scan.InactivityTimer;
import zxinglibrary.scan.ScanHost;
import zxinglibrary.view.ScanFrameView;

/**
 * 扫码
 */
@NBSInstrumented
public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback, ScanHost {
    private static final String TAG = ScanFragment.class.getSimpleName();

    /**
     * Posted one delayed message in initData; onDestroy drops pending messages and nulls the
     * field, so nothing reaches the fragment after it is destroyed.
     */
    private FragmentHandler fragmentHandler;
    private SensorManager sensorManager;
    private LightSensorListener lightListener;


    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private SurfaceView surfaceView;
    private ScanFrameView viewfinderView;

    private boolean flashEnabled = false;

    // 扫码配置
    private ZxingConfig scanConfig;
    /**
     * Holds the pixel size of 10dp, not one dp: if dp2px returns 30 for 10dp, pxPerDp is 30 and
     * frameSize is 150.
     */
    private int pxPerDp;
    private int frameSize;
    /**
     * Starts as the SurfaceView's holder, is replaced by surfaceCreated and cleared by
     * surfaceDestroyed; startCamera does nothing while it is null.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Rebuilt and loaded on every onResume; decoded results are added to it and history picks are
     * read back from it by index.
     */
    private ScanHistoryStore scanHistory;

    /**
     * 是否首次加载相机，首次加载时延时初始化相机
     */
    private boolean firstInit = true;

    /**
     * Returns null until initContentView has found the viewfinder.
     */
    public View createContentView() {
        return getViewfinderView();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.host_fragment_scan_code;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        //保持屏幕常亮，避免不必要的黑屏
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //修改系统的statusbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }

        // 扫码配置获取
        try {
            // A missing arguments bundle or a value of another type throws here and is only
            // logged, leaving scanConfig null so the default config below is used.
            scanConfig = (ZxingConfig) getArguments().get("zxingConfig");
        } catch (Exception e) {
            Logger.info("config", e.toString());
        }
        if (scanConfig == null) {
            scanConfig = new ZxingConfig();
        }

        //扫描后震动配置
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());
        beepManager.setPlayBeep(scanConfig.isPlayBeep());
        beepManager.setShake(scanConfig.isShake());
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        surfaceView = (SurfaceView) mRootLayout.findViewById(R.id.sfv_surface_view);
        surfaceView.setOnClickListener(this);
        viewfinderView = (ScanFrameView) mRootLayout.findViewById(R.id.viewfinder_view);
        viewfinderView.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // 历史记录
        mRootLayout.findViewById(R.id.iv_history).setOnClickListener(this);
        mRootLayout.findViewById(R.id.iv_back).setOnClickListener(this);
        mRootLayout.findViewById(R.id.tv_scan_flash).setOnClickListener(this);

        // A denied request shows a dialog whose confirm button finishes the activity.
        PermissionUtils.requestPermission(getActivity(), Manifest.permission.CAMERA, permissionCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here and used by startCamera, onPause and the flash button, so those need
        // initData to have run first.
        cameraManager = new CameraManager(getActivity());
        fragmentHandler = new FragmentHandler(this);
        // Sends message 100 after 500 ms through the weak-reference handler; it reaches
        // onHandlerMessage.
        fragmentHandler.sendEmptyMessageDelayed(100, 500);
        pxPerDp = DensityUtils.dp2px(getActivity(), 10.0F);
        frameSize = pxPerDp * 5;
        // Starts the light sensor one second later; the listener is unregistered in onDestroy.
        viewfinderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startLightSensor();
            }
        }, 1000);

    }

    /**
     * Walks the system feature list and returns true on the first entry named as the camera flash
     * feature; a null manager, null list or no match gives false.
     */
    public boolean hasCameraFlash(PackageManager packageManager) {
        boolean flag = false;
        if (packageManager != null) {
            FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
            if (featureInfos != null) {
                FeatureInfo[] features = featureInfos;
                int count = featureInfos.length;
                for (int index = 0; index < count; ++index) {
                    FeatureInfo featureInfo = features[index];
                    if (featureInfo != null && "android.hardware.camera.flash".equals(featureInfo.name)) {
                        return true;
                    }
                }
            }
        }
        return flag;
    }

    public void startLightSensor() {
        // The light sensor is only used to show the flash button, so it is not registered on
        // devices without a flash.
        if (hasCameraFlash(getActivity().getPackageManager())) {
            sensorManager = (SensorManager) getActivity().getSystemService(Activity.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightListener = new LightSensorListener();
            sensorManager.registerListener(lightListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeScanning();

        // A fresh store is created and loaded on every resume.
        scanHistory = new ScanHistoryStore(getActivity());
        scanHistory.load();
    }

    /**
     * onPause sets firstInit back to true, so each resume after a pause posts startCamera to run
     * after the current message instead of calling it directly; the direct call only happens when
     * resume runs again without a pause between.
     */
    private void resumeScanning() {
        if (firstInit) {
            mRootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCamera();
                }
            }, 1);
            firstInit = false;
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        if (surfaceHolder == null) {
            Logger.error(TAG, "surface初始化失败");
            return;
        }

        // Re-adds the callback that onPause removed, so surface create and destroy events update
        // surfaceHolder again.
        surfaceHolder.addCallback(this);

        beepManager.updatePrefs();

        inactivityTimer.onResume();

        // Beep prefs and the inactivity timer are refreshed before this check, so a call with the
        // camera already open still resumes them without opening it twice.
        if (cameraManager.isOpen()) {
            return;
        }
        // On either exception the failure is only logged and captureHandler keeps its earlier
        // value.
        try {
            cameraManager.openDriver(surfaceHolder);
            captureHandler = new CaptureHandler(this, cameraManager);
            captureHandler.restartPreviewAndDecode();
        } catch (IOException ioe) {
            Logger.debug(TAG, "ioexception");
        } catch (RuntimeException e) {
            Logger.debug(TAG, "Unexpected error initializing camera");
        }
    }

    @Override
    public void onPause() {
        // 重置第一次打开相机的标识
        firstInit = true;

        // Decoding is stopped before the driver is closed, so the handler is not left working with
        // a camera that is already shut.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
        }
        inactivityTimer.onPause();
        beepManager.close();

        cameraManager.closeDriver();

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the handler, shuts the inactivity timer, drops queued handler messages and
        // unregisters the light listener if one was registered.
        captureHandler = null;
        inactivityTimer.shutdown();
        if (fragmentHandler != null) {
            fragmentHandler.removeCallbacksAndMessages(null);
            fragmentHandler = null;
        }

        if (sensorManager != null && lightListener != null) {
            sensorManager.unregisterListener(lightListener);
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The flash toggle gets captureHandler, which stays null if the camera was never opened.
        if (id == R.id.tv_scan_flash) {  // 闪光灯点击事件
            cameraManager.switchFlashLight(captureHandler);
        } else if (id == R.id.iv_back) { // 返回点击事件
            getActivity().finish();
        } else if (id == R.id.iv_history) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(524288);
            intent.setClassName(getActivity(), HistoryActivity.class.getName());
            // Opens the history screen; 47820 is the request code that onActivityResult matches.
            startActivityForResult(intent, 47820);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the screen returned OK and a history store exists.
        if (resultCode == Activity.RESULT_OK && scanHistory != null) {
            switch (requestCode) {
                case 47820:
                    // The extra defaults to -1, so a result without it is ignored; the index picks
                    // a stored result whose text is routed like a new scan without being added to
                    // history again.
                    int search = data.getIntExtra("ITEM_NUMBER", -1);
                    if (search >= 0) {
                        Result rawResult = scanHistory.getItem(search);
                        String url = rawResult.getText().toString();
                        handleScanResult(url);
                    }
                    break;
            }
        }
    }

    /**
     * SafeHandler passes the fragment as obj to handle, which casts it and forwards msg.what to
     * onHandlerMessage.
     */
    private static class FragmentHandler extends SafeHandler {
        public FragmentHandler(ScanFragment fragment) {
            super(fragment);
        }

        public void dispatchMessage(ScanFragment fragment, Message msg) {
            if (msg != null) {
                fragment.onHandlerMessage(msg.what);
            }
        }

        @Override
        public void handle(Object obj, Message msg) {
            dispatchMessage((ScanFragment) obj, msg);
        }
    }

    private void onHandlerMessage(int what) {
    }

    /**
     * Confirming the dialog finishes the host activity; cancelling only closes it.
     */
    private void showCameraErrorDialog() {
        showDialog("相机被占用或没有相机权限，请检查", "我知道了", new DialogCallback() {
            @Override
            public void onComplete() {
                getActivity().finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A null callback is replaced by one that does nothing, so CommonDialog2 always gets a
     * callback.
     */
    private void showDialog(String tips, String singleBtnText, DialogCallback cb){
        if(cb == null){
            cb = new DialogCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onCancel() {

                }
            };
        }
        CommonDialog2 dialog = new CommonDialog2(getActivity(), tips, singleBtnText, cb, false);
        dialog.display();
    }

    /**
     * Only the single-permission overload reacts; any denial of the camera permission shows the
     * error dialog.
     */
    private PermissionCallback2 permissionCallback = new PermissionCallback2() {

        @Override
        public void onPermissionRequest(boolean isAllGranted, String permission) {
            if (!isAllGranted) {
                showCameraErrorDialog();
            }
        }

        @Override
        public void onPermissionRequest(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults) {

        }
    };

    @Override
    public void handleDecodeResult(Result rawResult) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        scanHistory.addItem(rawResult);

        String url = rawResult.getText();
        handleScanResult(url);
    }

    private void handleScanResult(String url){
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String _wx_tpl = uri.getQueryParameter("_wx_tpl");
            String _wx_devtool = uri.getQueryParameter("_wx_devtool");
            // A plain substring test on the whole URI string, so the text can match anywhere in
            // it, not only as a query parameter.
            boolean isVue = uri.toString().contains("bundleType=vue");
            // the Weex template and remote debug parameters are developer tools: only a debuggable app honours them
            boolean debug = BaseConfig.isDebug();
            if (debug && !TextUtils.isEmpty(_wx_tpl)) {
                WeexLauncher.open(getActivity(), _wx_tpl);
            } else if (debug && !TextUtils.isEmpty(_wx_devtool)) {
                // 开启主app weex debug
                WXEnvironment.sRemoteDebugProxyUrl = _wx_devtool;
                WXEnvironment.sRemoteDebugMode = true;
                WXSDKEngine.reload();
                ToastUtils.showText((CharSequence) "you can debug weex now!");
                getActivity().finish();
            } else if (WXEnvironment.sRemoteDebugMode && isVue) { // weex debug vue
                WeexLauncher.open(getActivity(), uri.toString());
            } else {
                UrlRouter.open(getActivity(), uri);
            }

        } else {
            // When no URI is produced, decoding starts again so the scanner keeps scanning.
            captureHandler.restartPreviewAndDecode();
        }

    }



    /**
     * Turns each light reading into flash button visibility: below 30 lux shows it, so 12 lux
     * gives VISIBLE and 30 lux gives GONE.
     */
    public class LightSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events without at least one value are skipped and leave the button as it was.
            if (event != null && event.values != null && event.values.length >= 1) {
                float lux = event.values[0];

                int visibility = View.GONE;
                if (lux < 30) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                updateFlashVisibility(visibility);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private void updateFlashVisibility(int visibility) {
        // Looks the button up again on every reading instead of keeping a reference.
        mRootLayout.findViewById(R.id.tv_scan_flash).setVisibility(visibility);
    }

    public ScanFrameView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onFlashState(int state) {
    }
}
