/*
 * Runtime permission helper built on ActivityCompat. requestPermissions drops blank and already
 * granted permissions, files the callback under a rolling request code in a static map and asks
 * the system for the rest. The activity must forward its onRequestPermissionsResult to the static
 * method of the same name, which toasts a hint for some refused permissions, calls the stored
 * callback and removes it. When nothing is left to ask for, the callback fires at once with a
 * grant.
 */
package com.prilafen.app.photoselect_library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.prilafen.app.photoselect_library.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * Shared counter for request codes; it is incremented before each use and reset to 0 after
     * 255, so codes run 1 to 255, then 0, 1 and so on.
     */
    private static int requestCode = 0x00;

    /**
     * Callbacks waiting for a result, keyed by request code; a newer request that reuses a code
     * after the wrap replaces the older entry.
     */
    private static Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();


    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Empty arrays end the call early, leaving the callback in the map unused.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        // Tips go out before the callback runs, so each refused permission without a rationale is
        // toasted even when no callback is waiting.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                showPermissionTip(activity.getApplicationContext(), permissions[i]);
            }
        }

        PermissionCallback callback = pendingCallbacks.get(requestCode);
        if (callback != null) {
            // The arrays hold only the permissions that were actually requested, so asking for
            // camera and audio when audio is already granted comes back with one entry and reaches
            // the single-permission overload, not the array one.
            if (permissions.length == 1) {
                callback.onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
            } else {
                boolean allGranted = true;
                // The first refusal sends false with the full arrays and stops, so the callback
                // runs exactly once either way.
                for (int singleResult : grantResults) {
                    if (singleResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        callback.onPermissionResult(false, permissions, grantResults);
                        break;
                    }
                }
                if (allGranted) {
                    callback.onPermissionResult(true, permissions, grantResults);
                }
            }

            pendingCallbacks.remove(requestCode);
        }
    }


    public static void requestPermission(Activity context, String permission, PermissionCallback callback) {
        requestPermissions(context, new String[]{permission}, callback);
    }

    public static void requestPermissions(Activity context, String[] permissions, PermissionCallback callback) {
        // A null activity or a null or empty array returns without calling the callback.
        if (context == null || permissions == null || permissions.length <= 0) return;

        List<String> reqPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (StringUtil.isEmpty(permission)) {
                continue;
            }

            try {
                int permissionState = ContextCompat.checkSelfPermission(context, permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    reqPermissions.add(permission);
                }
            } catch (Exception e) {
                // If the check throws, the permission is requested anyway and the system decides.
                reqPermissions.add(permission);
            }
        }

        if (!reqPermissions.isEmpty()) {
            requestCode++;
            if (requestCode > 0xff) {
                requestCode = 0x00;
            }

            pendingCallbacks.put(requestCode, callback);
            ActivityCompat.requestPermissions(context, reqPermissions.toArray(new String[reqPermissions.size()]), requestCode);
        } else {
            if (callback != null) {
                // When nothing needs asking the callback runs synchronously; the overload is
                // picked by the length of the caller's original array, and the array overload gets
                // null grantResults.
                if (permissions.length == 1) {
                    callback.onPermissionResult(true, permissions[0]);
                } else {
                    callback.onPermissionResult(true, permissions, null);
                }
            }
        }
    }


    public static void showPermissionTip(Context context, String permission) {
        if (StringUtil.isEmpty(permission)) return;

        // Only these four permissions have a tip; any other refused permission gets no toast.
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            ToastUtil.showToast(context, ResourceIds.string.grant_permission_phone_call);
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            ToastUtil.showToast(context, ResourceIds.string.grant_permission_camera);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            ToastUtil.showToast(context, ResourceIds.string.grant_permission_audio);
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            ToastUtil.showToast(context, ResourceIds.string.grant_permission_read_contact);
        }
    }

    public static interface PermissionCallback {
        /**
         * @param grantResults value is {@link PackageManager#PERMISSION_GRANTED}
         *                     or {@link PackageManager#PERMISSION_DENIED}
         */
        void onPermissionResult(boolean allGranted, @NonNull String[] permissions, int[] grantResults);

        void onPermissionResult(boolean granted, String permission);
    }

    /**
     * Empty implementations of both overloads, so a caller overrides only the one its request will
     * reach.
     */
    public static abstract class PermissionCallbackAdapter implements PermissionCallback {

        @Override
        public void onPermissionResult(boolean allGranted, @NonNull String[] permissions, int[] grantResults) {

        }

        @Override
        public void onPermissionResult(boolean granted, String permission) {

        }
    }
}
