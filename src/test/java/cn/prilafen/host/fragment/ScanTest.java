package cn.prilafen.host.fragment;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.weex.activity.WeexBaseActivity;
import cn.prilafen.host.activity.QrCodeScanActivity;
import cn.prilafen.host.scanhistory.ScanHistoryStore;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Scan: a decoded code with a Weex template opens the Weex page, any other code is routed; each code
 * is kept in the scan history.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void aScannedCodeOpensItsPageAndIsRemembered() {
        QrCodeScanActivity activity = Robolectric.buildActivity(QrCodeScanActivity.class).setup().get();
        ScanFragment scan = (ScanFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        String tpl = "https://cdn.app.example/weex/goods.js";
        scan.handleDecodeResult(new Result("https://h5.app.example/goods?_wx_tpl=" + Uri.encode(tpl), null, null, BarcodeFormat.QR_CODE));
        Intent weex = nextStarted(WeexBaseActivity.class);
        assertEquals(tpl, weex.getStringExtra(WeexBaseActivity.KEY_PAGE_URL));

        scan.handleDecodeResult(new Result("prilafen://hybrid/page/web?url=" + Uri.encode("https://h5.app.example/coupon"), null, null, BarcodeFormat.QR_CODE));
        assertNotNull(nextStarted(BFWebviewActivity.class));

        ScanHistoryStore history = new ScanHistoryStore(activity);
        history.load();
        assertEquals("prilafen://hybrid/page/web?url=" + Uri.encode("https://h5.app.example/coupon"), history.getItem(0).getText());
    }
}
