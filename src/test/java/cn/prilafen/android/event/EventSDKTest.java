package cn.prilafen.android.event;

import android.app.Application;
import android.os.Looper;

import cn.prilafen.android.event.database.DBManager;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventSDKTest {

    private static final String PATH = "/usb-web/point/notice/v2/1/1";

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // The queue keeps its database for the process; each test runs in a new app, so start it afresh.
        java.lang.reflect.Field queue = DBManager.class.getDeclaredField("sInstance");
        queue.setAccessible(true);
        queue.set(null, null);
        stub = BackendStub.startAndPoint();
        stub.put(PATH, "{\"success\":true,\"errorCode\":0,\"msg\":\"\"}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * An event is queued in SQLite, sent in the next batch to the analytics endpoint, and removed
     * from the queue once the server accepts it.
     */
    @Test
    public void eventIsQueuedPostedAndRemoved() throws Exception {
        EventSDK.getInstance().init(new EventConfig.Builder()
                .context(RuntimeEnvironment.getApplication())
                .appName("test-app")
                .channel("test")
                .interval(1)
                .build());
        EventSDK.updateUserInfo("u1", "13800000000", "tk");

        EventSDK.getInstance().sendEvent("123456789012345678", EventConstant.EventType.CLICK, "button");

        BackendStub.Recorded request = waitForRequest();
        assertEquals("POST", request.method);
        JSONArray datas = new JSONObject(request.body).getJSONArray("datas");
        assertEquals(1, datas.length());
        JSONObject record = datas.getJSONObject(0);
        assertEquals(1, record.getInt("type"));
        assertEquals("test-app", record.getJSONObject("appInfo").getString("appName"));
        assertEquals("u1", record.getJSONObject("userInfo").getString("userId"));
        JSONObject eventInfo = record.getJSONObject("eventInfo");
        assertEquals("123456789012345678", eventInfo.getString("eventId"));
        assertEquals(EventConstant.EventType.CLICK, eventInfo.getInt("eventType"));
        assertEquals("button", eventInfo.getString("eventName"));
        assertEquals("45", eventInfo.getString("bizLine"));

        // the success reply comes back on the main thread and removes the sent rows
        long end = System.currentTimeMillis() + 10000;
        while (!DBManager.getInstance().queryEventList().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(DBManager.getInstance().queryEventList().isEmpty());
    }

    private BackendStub.Recorded waitForRequest() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (stub.last(PATH) == null && System.currentTimeMillis() < end) {
            // the batch upload is scheduled one interval ahead on the Robolectric clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        BackendStub.Recorded request = stub.last(PATH);
        assertTrue("no upload reached the backend", request != null);
        return request;
    }
}
