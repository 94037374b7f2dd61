package cn.prilafen.android.lib.base.cert;

import cn.prilafen.android.lib.base.cert.model.FaceScanOutput;

/**
 * 人脸识别结果回调，识别失败时结果为 null
 */
public interface FaceScanCallback {

    void onScanCallback(FaceScanOutput faceScanOutput);
}
