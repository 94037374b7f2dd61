package cn.prilafen.android.lib.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限：检查、申请，并把 Activity 的申请结果分发给对应回调。
 * Activity 须在 onRequestPermissionsResult 中调用 onRequestPermissionsResult（CommonBaseActivity 经 PermissionHelper 已转交）。
 */
public class PermissionUtils {

    private static final int REQUEST_CODE_BASE = 0x3A00;
    private static final int REQUEST_CODE_RANGE = 0x100;

    private static final SparseArray<Pending> PENDING = new SparseArray<>();
    private static int sNextCode = 0;

    private static final class Pending {
        final PermissionCallback2 callback;
        final boolean single;

        Pending(PermissionCallback2 callback, boolean single) {
            this.callback = callback;
            this.single = single;
        }
    }

    /**
     * 申请结果回调：单个权限申请回调前者，多个权限申请回调后者
     */
    public interface PermissionCallback2 {
        void onPermissionRequest(boolean granted, String permission);

        void onPermissionRequest(boolean allGranted, @NonNull String[] permissions, int[] grantResults);
    }

    /**
     * 两个结果方法都可按需覆写
     */
    public abstract static class PermissionCallback implements PermissionCallback2 {
        @Override
        public void onPermissionRequest(boolean granted, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean allGranted, @NonNull String[] permissions, int[] grantResults) {
        }
    }

    public static class PermissionCallbackAdapter extends PermissionCallback {
    }

    /**
     * 被拒绝的权限逐个回调
     */
    public interface DeniedCallback {
        void onDenied(Context context, String permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static void request(Activity activity, String permission, PermissionCallback2 callback) {
        requestPermission(activity, permission, callback);
    }

    /**
     * 申请单个权限；已授予时直接回调
     */
    public static void requestPermission(Activity activity, String permission, PermissionCallback2 callback) {
        if (hasPermission(activity, permission)) {
            if (callback != null) {
                callback.onPermissionRequest(true, permission);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, register(callback, true));
    }

    /**
     * 申请多个权限；全部已授予时直接回调
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback2 callback) {
        boolean allGranted = true;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = hasPermission(activity, permissions[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            allGranted &= granted;
        }
        if (allGranted) {
            if (callback != null) {
                callback.onPermissionRequest(true, permissions, results);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, register(callback, false));
    }

    private static synchronized int register(PermissionCallback2 callback, boolean single) {
        int code = REQUEST_CODE_BASE + sNextCode;
        sNextCode = (sNextCode + 1) % REQUEST_CODE_RANGE;
        PENDING.put(code, new Pending(callback, single));
        return code;
    }

    /**
     * 分发申请结果；不是本类发起的申请则忽略
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, DeniedCallback deniedCallback) {
        Pending pending;
        synchronized (PermissionUtils.class) {
            pending = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        if (pending == null) {
            return;
        }
        boolean allGranted = permissions.length > 0 && grantResults.length == permissions.length;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (deniedCallback != null && i < permissions.length) {
                    deniedCallback.onDenied(context, permissions[i]);
                }
            }
        }
        if (pending.callback == null) {
            return;
        }
        if (pending.single) {
            pending.callback.onPermissionRequest(allGranted, permissions.length > 0 ? permissions[0] : "");
        } else {
            pending.callback.onPermissionRequest(allGranted, permissions, grantResults);
        }
    }

    public static void handlePermissionResult(Context context, int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults, DeniedCallback deniedCallback) {
        onRequestPermissionsResult(context, requestCode, permissions, grantResults, deniedCallback);
    }
}
