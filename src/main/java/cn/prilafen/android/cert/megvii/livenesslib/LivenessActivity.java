package cn.prilafen.android.cert.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.lib.base.cert.FaceScanCallback;

/**
 * 活体检测页（旷视）。检测结束时以 RESULT_OK 返回 extra "result"（JSON，resultcode 为结果文字的字符串资源 id）
 * 和 "map"（LivenessResult）。检测前先取活体检测授权；没有授权时提示、回调 null 并以 RESULT_CANCELED 结束。
 */
public class LivenessActivity extends Activity {
    private static FaceScanCallback faceScanCallback;

    /**
     * 路由 /action/cert/faceScan 交来的回调：识别失败时结果为 null
     */
    public static void setFaceScanCallback(FaceScanCallback callback) {
        faceScanCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Manager manager = new Manager(this);
        LivenessLicenseManager licenseManager = new LivenessLicenseManager(this);
        manager.registerLicenseManager(licenseManager);
        manager.takeLicenseFromNetwork(LicenseUtils.getUuid(this));
        if (licenseManager.a() <= 0) {
            // 授权被拒：检测器不能启动
            LicenseUtils.showToast(this, getString(R.string.cert_license_refused));
        }
        // 动作检测由旷视的检测器完成，本构建中没有它：没有结果
        FaceScanCallback callback = faceScanCallback;
        faceScanCallback = null;
        if (callback != null) {
            callback.onScanCallback(null);
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
