package com.prilafen.app.ui.wxapi;

import android.app.Application;

import cn.prilafen.android.lib.base.event.LibShareResultEvent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** WeChat's answer to a timeline share the user cancelled comes back as a sticky share result. */
    @Test
    public void cancelledTimelineShareIsPostedAndEntryCloses() {
        WXEntryActivity.shareScene = SendMessageToWX.Req.WXSceneTimeline;
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        activity.onResp(shareResp(-2));

        LibShareResultEvent event = EventBus.getDefault().getStickyEvent(LibShareResultEvent.class);
        assertNotNull(event);
        assertEquals(2, event.shareChannel);
        assertEquals(0, event.shareResult);
        assertTrue(activity.isFinishing());
    }

    private static BaseResp shareResp(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 2;
            }
        };
        resp.errCode = errCode;
        return resp;
    }
}
