package cn.prilafen.android.billmanager;

import android.content.Intent;
import android.webkit.WebView;

import com.alletor.apm.store.RecordData;
import com.alletor.apm.store.database.DataBaseHandler;
import com.alletor.apm.store.database.ReadDataBaseAccess;
import com.alletor.apm.store.database.WriteDataBaseAccess;
import com.alletor.jarvis.messages.AppEventRawSchema;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.view.activity.BkWebActivity;
import cn.prilafen.android.billmanager.view.activity.BmAdvertisementActivity;
import cn.prilafen.android.billmanager.view.addbill.GxbWebActivity;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank credit-card application pages (a tapped bank link is counted for the bill line) and the
 * advertisement page, which closes once a bill has been loaded.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillWebPagesTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    /** The APM store keeps its database for the process; it starts afresh for each test's app. */
    @Before
    public void freshApmStore() throws Exception {
        for (String name : new String[] {"readHandler", "writeHandler"}) {
            ReflectionHelpers.setStaticField(DataBaseHandler.class, name, null);
        }
        ReflectionHelpers.setStaticField(WriteDataBaseAccess.class, "writeAccess", null);
    }

    @Test
    public void aTappedBankLinkIsCountedForTheBillLine() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BkWebActivity.class)
                .putExtra("url", "https://h5.app.example/p/credit-card").putExtra("title", "办信用卡");
        BkWebActivity page = Robolectric.buildActivity(BkWebActivity.class, intent).setup().get();
        WebView webView = ReflectionHelpers.getField(page, "webView");

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://xyk.cmbchina.com/card/cardList?from=app");
        HostTestSupport.waitFor(() -> !ReadDataBaseAccess.Companion.shareInstance(page).loadAll().isEmpty());

        List<RecordData> records = ReadDataBaseAccess.Companion.shareInstance(page).loadAll();
        AppEventRawSchema.AppEventRawMessage click = (AppEventRawSchema.AppEventRawMessage) records.get(records.size() - 1).getData();
        assertEquals("11", click.getBizLine());
        assertEquals("招商银行", click.getParams());
    }

    @Test
    public void theAdvertisementPageShowsItsUrlAndClosesOnALoadedBill() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmAdvertisementActivity.class)
                .putExtra("h5_url", "https://h5.app.example/p/ad-1");
        BmAdvertisementActivity page = Robolectric.buildActivity(BmAdvertisementActivity.class, intent).setup().get();
        WebView webView = ReflectionHelpers.getField(page, "webView");
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/p/ad-1"));

        EventBus.getDefault().post(new LoadBillEvent(1, false));
        assertFalse(page.isFinishing());
        EventBus.getDefault().post(new LoadBillEvent(1, true));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anImageSaveAskedWithoutAnImageSaysTheSaveFailed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GxbWebActivity.class)
                .putExtra("url", "https://h5.app.example/p/taobao-auth").putExtra("title", "淘宝授权");
        GxbWebActivity page = Robolectric.buildActivity(GxbWebActivity.class, intent).setup().get();
        WebView webView = ReflectionHelpers.getField(page, "webView");

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.app.example/p/taobao-auth/save_img"));
        HostTestSupport.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
