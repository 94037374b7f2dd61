package cn.com.dorrario.dfp.android.obj;

import android.content.Context;

import cn.prilafen.android.dfp.DeviceInfo2;

import org.json.JSONObject;

/**
 * The device profile one fingerprint request reports.
 */
public class DfpRequestInfo {

    public final JSONObject deviceInfo;

    public DfpRequestInfo(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Collects the profile of this device. The battery state only arrives later by broadcast, so
     * it is sent empty, as is the orientation.
     */
    public static DfpRequestInfo collect(Context context) {
        return new DfpRequestInfo(DeviceInfo2.collectDeviceInfo("", 0f, context));
    }
}
