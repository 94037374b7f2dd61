package com.alletor.apm;

import android.app.Application;

import com.alletor.apm.store.RecordData;
import com.alletor.apm.store.database.DataBaseHandler;
import com.alletor.apm.store.database.WriteDataBaseAccess;
import com.alletor.apm.store.database.ReadDataBaseAccess;
import com.alletor.apm.utils.DataFactory;
import com.alletor.jarvis.messages.AppEventRawSchema;
import com.alletor.jarvis.messages.AppRawMessageV2OuterClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaticsServiceTest {

    /** The store keeps its database for the process; each test runs in a new app, so start it afresh. */
    @Before
    public void freshStore() throws Exception {
        for (String name : new String[] {"readHandler", "writeHandler"}) {
            java.lang.reflect.Field f = DataBaseHandler.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        java.lang.reflect.Field access = WriteDataBaseAccess.class.getDeclaredField("writeAccess");
        access.setAccessible(true);
        access.set(null, null);
    }

    /**
     * A click event is kept in the APM store with the phone number given before it, read back as
     * its message, and batched by DataFactory.
     */
    @Test
    public void clickEventIsStoredAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaticsAgent.INSTANCE.init(app);
        StaticsService.INSTANCE.updatePhoneNumber("13800000000");
        StaticsService.INSTANCE.updatePosition(31.2, 121.5);

        StaticsService.INSTANCE.onClickEvent("bm_home_click", 11, "home card");

        ArrayList<RecordData> records = ReadDataBaseAccess.Companion.shareInstance(app).loadAll();
        assertEquals(1, records.size());
        assertEquals(Constants.EVENT_TYPE.TYPE_DATA_EVENT.getValue(), records.get(0).getType());
        AppEventRawSchema.AppEventRawMessage message = (AppEventRawSchema.AppEventRawMessage) records.get(0).getData();
        assertEquals("bm_home_click", message.getEventId());
        assertEquals("home card", message.getParams());
        assertEquals("11", message.getBizLine());
        assertEquals("13800000000", message.getPhone());
        assertEquals("31.2", message.getLatitude());

        AppRawMessageV2OuterClass.AppRawMessageV2 batch = DataFactory.INSTANCE.createNewEagleMessageData(records);
        assertEquals(1, batch.getEventLIstCount());
        assertEquals(0, batch.getPageListCount());
    }
}
