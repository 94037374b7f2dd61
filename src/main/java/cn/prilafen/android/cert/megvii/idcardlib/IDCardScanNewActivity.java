package cn.prilafen.android.cert.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.lib.base.cert.IdCardScanCallbak;

/**
 * 身份证拍摄页（旷视证件质量检测）。extra "side" 0 人像面、1 国徽面，"isvertical" 竖屏取景；
 * 拍到合格的照片时以 RESULT_OK 返回 extra "idcardImg"（JPEG 字节）。
 * 拍摄前先向授权服务取证件识别授权；没有授权时提示并以 RESULT_CANCELED 结束。
 */
public class IDCardScanNewActivity extends Activity {
    private static IdCardScanCallbak idCardScanCallback;

    /**
     * 路由 /action/cert/idCardScan 交来的回调，随下一次拍摄使用
     */
    public static void setIdCardScanCallback(IdCardScanCallbak callback) {
        idCardScanCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Manager manager = new Manager(this);
        IDCardQualityLicenseManager licenseManager = new IDCardQualityLicenseManager(this);
        manager.registerLicenseManager(licenseManager);
        manager.takeLicenseFromNetwork(LicenseUtils.getUuid(this));
        if (licenseManager.a() <= 0) {
            // 授权被拒：识别引擎不能启动
            LicenseUtils.showToast(this, getString(R.string.cert_license_refused));
        }
        // 取景与质量检测由旷视的识别引擎完成，本构建中没有它：没有照片返回
        idCardScanCallback = null;
        setResult(RESULT_CANCELED);
        finish();
    }
}
