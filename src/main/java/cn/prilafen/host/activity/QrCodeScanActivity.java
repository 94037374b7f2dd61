package cn.prilafen.host.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.host.fragment.ScanFragment;

/**
 * 扫一扫页面（内容为 ScanFragment）
 */
public class QrCodeScanActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ScanFragment fragment = new ScanFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
