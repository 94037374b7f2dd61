package cn.prilafen.host.biz.service;

import android.content.Intent;
import android.net.Uri;

import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Push: the payload's action picks the address to open (1 url, 2 activity, 3 custom) and UrlRouter
 * opens it; payloads for other systems are ignored.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private static GTTransmitMessage payload(String json) {
        return new GTTransmitMessage("task", "msg", "payload", json.getBytes());
    }

    @Test
    public void thePayloadsAddressIsOpened() {
        GeTuiPushIntentService service = new GeTuiPushIntentService();

        service.onReceiveMessageData(RuntimeEnvironment.getApplication(), payload(
                "{\"sysType\":\"android\",\"action\":{\"afterOpen\":2,\"activity\":\"prilafen://hybrid/page/host/main?tabId=11219_45\","
                        + "\"url\":\"https://h5.app.example/x\"}}"));
        Intent main = nextStarted(MainActivity.class);
        assertEquals("11219_45", main.getStringExtra("main_tab_id"));

        service.onReceiveMessageData(RuntimeEnvironment.getApplication(), payload(
                "{\"sysType\":\"android\",\"action\":{\"afterOpen\":1,\"url\":\"" + "https://h5.app.example/bill" + "\"}}"));
        assertEquals("https://h5.app.example/bill", nextStarted(BFWebviewActivity.class).getStringExtra("h5_url"));

        service.onReceiveMessageData(RuntimeEnvironment.getApplication(), payload(
                "{\"sysType\":\"ios\",\"action\":{\"afterOpen\":1,\"url\":\"https://h5.app.example/ios\"}}"));
        assertNull(nextStarted(BFWebviewActivity.class));
    }
}
