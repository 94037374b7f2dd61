/*
 * Holds one application-wide ReactInstanceManager in static state. init stores the Application and
 * builds the manager right away, and BFReactNativeActivity reuses it.
 */
package cn.prilafen.android.lib.base.rn;

import android.app.Application;

import cn.prilafen.android.lib.base.ScreenUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

public class RNBundleManager {

    private static ReactInstanceManager mManager = null;
    private static Application sApplication = null;

    public static void init(Application application) {
        sApplication = application;
        // Each call to init replaces the stored manager with a newly built one.
        mManager = createReactInstanceManager();
    }

    // 获取ReactInstanceManager对象
    public static ReactInstanceManager getReactInstanceManager() {
        return mManager;
    }

    private static ReactInstanceManager createReactInstanceManager() {
        // Without an Application nothing is built, so the getter keeps returning null until init
        // runs.
        if (sApplication == null) {
            return null;
        }
        return ReactInstanceManager.builder()
                .setApplication(sApplication)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new BFReactPackage())
                .setUseDeveloperSupport(ScreenUtils.isDebug())
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

}
