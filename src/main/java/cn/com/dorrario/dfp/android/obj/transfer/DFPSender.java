package cn.com.dorrario.dfp.android.obj.transfer;

import cn.com.dorrario.dfp.android.obj.DfpRequestInfo;
import cn.prilafen.android.dfp.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body and headers of one fingerprint request: {"profile": the device profile JSON, gzipped
 * and Base64-encoded}.
 */
public class DFPSender {

    private final DfpRequestInfo info;

    public DFPSender(DfpRequestInfo info) {
        this.info = info;
    }

    public String getHttpBody() {
        JSONObject body = new JSONObject();
        try {
            String profile = DeviceInfo2.compressToBase64(info == null || info.deviceInfo == null ? "" : info.deviceInfo.toString());
            body.put("profile", profile == null ? "" : profile);
        } catch (JSONException ignored) {
        }
        return body.toString();
    }

    public Map<String, String> getHttpHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }
}
