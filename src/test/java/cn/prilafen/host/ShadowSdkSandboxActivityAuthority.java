package cn.prilafen.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host gap: on SDK 35 ActivityThread.startActivityNow (which LocalActivityManager uses to
 * embed the bottom-tab pages) asks whether the intent targets the SDK sandbox, and Robolectric's
 * package manager can't answer. No app activity is a sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
