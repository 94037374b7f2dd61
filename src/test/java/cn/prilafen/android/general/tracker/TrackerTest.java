package cn.prilafen.android.general.tracker;

import cn.prilafen.android.event.database.DBManager;
import cn.prilafen.android.lib.base.analytics.TraceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The app's trackers receive what TraceManager logs: a share event ends in the analytics queue. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void loggedMessageReachesTheEventQueue() throws Exception {
        java.lang.reflect.Field queue = DBManager.class.getDeclaredField("sInstance");
        queue.setAccessible(true);
        queue.set(null, null);

        TraceManager.getInstance(RuntimeEnvironment.getApplication()).logMessage("share_wechat_friend", "分享给微信好友");

        // the queue stores on its own thread
        boolean queued = false;
        for (long end = System.currentTimeMillis() + 5000; !queued && System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (JSONObject row : DBManager.getInstance().queryEventList()) {
                queued |= row.toString().contains("share_wechat_friend");
            }
        }
        assertTrue(queued);
    }
}
