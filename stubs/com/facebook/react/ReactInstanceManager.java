// Stand-in for React Native (not served): the JS host cannot run here; it accepts the calls and runs no bundle.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** The host of the JS bundle. No JS runs here, so a React context is never created. */
public class ReactInstanceManager {
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;

    ReactInstanceManager() {
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return null;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        this.defaultBackButtonHandler = defaultBackButtonImpl;
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        this.defaultBackButtonHandler = null;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** With no React context, the back press goes to the activity's default handling, as in the SDK. */
    public void onBackPressed() {
        if (defaultBackButtonHandler != null) {
            defaultBackButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
    }

    public void destroy() {
    }
}
