/*
 * Hosts one React Native component in an Activity. It reads the component name and JSON params
 * from the launching Intent, takes the shared ReactInstanceManager from RNBundleManager or builds
 * its own, and starts the component in the ReactRootView. Lifecycle, new-intent, activity-result
 * and back events are passed to the manager. It destroys the manager only if it built it. While
 * started it listens on the default EventBus for "bf_loading" requests and shows or hides a
 * loading dialog, and it sends screen size in dp to JS on configuration changes.
 */
package cn.prilafen.android.lib.base.rn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.rn.bean.RNLoadingInfo;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.impl.LoadingDialogImpl;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ReactNative页面容器
 */
public class BFReactNativeActivity extends Activity implements DefaultHardwareBackBtnHandler {

    private static final String TAG = BFReactNativeActivity.class.getSimpleName();
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1;

    /**
     * Set from the "rnModuleName" extra; becomes null when the extra is missing.
     */
    private String mComponentName = ""; // 当前Activity承载的rn组件名
    private Bundle mComponentParams = null; // 当前Activity承载的rn组件参数
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * True only when initData built the manager itself. A manager shared through RNBundleManager
     * is left alive in onDestroy.
     */
    private boolean mOwnsReactInstanceManager = false;
    /**
     * Created in onCreate, set to null in onPause, and rebuilt on demand by showProgressDialog.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up the root view in this layout.
        setContentView(R.layout.lib_activity_react_native);

        // Intent data is read first because initData passes the component name and params to
        // startReactApplication.
        getIntentData();

        initView();

        initData();

        initProgressDialog();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When a manager exists it gets the intent instead of super.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }

        // Dropped on every pause; a later show request builds a fresh dialog.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so loading requests posted while stopped are
        // not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The component is unmounted before the manager is told the host is gone.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            // Destroyed only when this Activity built the manager.
            if (mOwnsReactInstanceManager) {
                mReactInstanceManager.destroy();
                mReactInstanceManager = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager sees every result first; the switch below then handles the overlay request.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }

        // Both branches are empty, so the overlay result leads to no further action.
        switch (requestCode) {
            case OVERLAY_PERMISSION_REQ_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        // SYSTEM_ALERT_WINDOW 权限仍然授权失败
                    } else {
                        // SYSTEM_ALERT_WINDOW 权限授权成功
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationRequest request) {
        // Runs on the main thread (ThreadMode.MAIN). Any RuntimeException from parsing params or
        // reading the result is swallowed and the dialog stays as it is.
        if (request == null) {
            return;
        }
        if ("bf_loading".equals(request.notifyName)) {
            try {
                RNLoadingInfo loadingInfo = JsonUtils.fromJson(request.params, RNLoadingInfo.class);
                if (loadingInfo.isLoading) {
                    showProgressDialog();
                } else {
                    dismissProgressDialog();
                }
            } catch (RuntimeException re) {
            }
        }
    }

    private void restoreParamsFromBundle(Bundle savedInstanceState) {
        // A null bundle leaves the current name and params unchanged.
        if (savedInstanceState != null) {
            mComponentName = savedInstanceState.getString("rnModuleName");
            mComponentParams = savedInstanceState.getBundle("rnModuleParams");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the intent extras, so a restored state fills the same fields.
        outState.putString("rnModuleName", mComponentName);
        outState.putBundle("rnModuleParams", mComponentParams);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreParamsFromBundle(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WritableMap data;
        try {
            // If creating the map throws, nothing is sent to JS.
            data = Arguments.createMap();
        } catch (Throwable t) {
            return;
        }
        data.putInt("screenWidth", DensityUtil.px2dp(getApplicationContext(), ScreenUtils.getScreenWidth()));
        data.putInt("screenHeight", DensityUtil.px2dp(getApplicationContext(), ScreenUtils.getScreenHeight()));
        data.toString();
        // The event is sent only once the manager has a live React context.
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("screenresize", data);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by the React side when JS does not handle back, and falls through to the default
        // Activity behaviour.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a manager present, back is passed to JS and the Activity then finishes either way.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu key opens the React Native developer menu whenever a manager exists, and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mComponentName = intent.getStringExtra("rnModuleName");
            String componentParams = intent.getStringExtra("rnModuleParams");
            // Empty or missing params leave mComponentParams null. Invalid JSON also gives null,
            // because convertJsonToBundle returns null.
            if (componentParams != null && !TextUtils.isEmpty(componentParams)) {
                mComponentParams = RnUtil.convertJsonToBundle(componentParams);
            }
        }
    }

    private void initView() {
        mReactRootView = (ReactRootView) findViewById(R.id.lib_react_root_view);
    }

    private void initData() {
        // Prefers the application-wide manager. It is null if RNBundleManager.init was never
        // called, and then a private one is built with the same settings.
        mReactInstanceManager = RNBundleManager.getReactInstanceManager();
        if (mReactInstanceManager == null) {
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(getApplication())
                    .setBundleAssetName("index.android.bundle")
                    .setJSMainModulePath("index")
                    .addPackage(new MainReactPackage())
                    .addPackage(new BFReactPackage())
                    .setUseDeveloperSupport(ScreenUtils.isDebug())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
            mOwnsReactInstanceManager = true;
        }
        mReactRootView.startReactApplication(mReactInstanceManager, mComponentName, mComponentParams);
        // Debug builds ask for overlay permission so the developer tools can draw over other apps.
        if (isDevSupport()) {
            checkDrawOverlaysPermission();
        }
    }

    /**
     * 测试版本可以悬浮窗查看React Native 调试按钮
     */
    private boolean isDevSupport() {
        return ScreenUtils.isDebug();
    }

    /**
     * 检查SYSTEM_ALERT_WINDOW权限
     */
    private void checkDrawOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // Opens the overlay settings screen for this package. The result returns through
                // onActivityResult under OVERLAY_PERMISSION_REQ_CODE.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            }
        }
    }

    protected void initProgressDialog() {
        LoadingDialogImpl loadingDialog = new LoadingDialogImpl(BFReactNativeActivity.this, R.style.LibDefaultLoadingDialogStyle);
        // Touching outside does not dismiss the loading dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog = loadingDialog;
    }

    /**
     * synchronized only guards posting the Runnable; the dialog work itself runs on the UI thread.
     */
    public synchronized void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == mLoadingDialog) {
                    initProgressDialog();
                }

                // Shows only when not already showing and the Activity is not finishing.
                // BadTokenException, thrown when the window is no longer valid, is ignored.
                if (!mLoadingDialog.isShowing() && !isFinishing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing is skipped while finishing or when no dialog exists, such as after
                // onPause nulled it.
                if (!isFinishing() && null != mLoadingDialog && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }
}
