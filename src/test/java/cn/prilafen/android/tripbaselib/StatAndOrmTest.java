package cn.prilafen.android.tripbaselib;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.prilafen.android.event.database.DBManager;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.stat.db.DatabaseHolder;
import cn.prilafen.android.tripbaselib.stat.db.SqliteOrmHelper;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The stat tracker's routing (ids of 101 and 201 to EventSDK, the others to Baidu only) and the
 * SQLite ORM the city pickers keep their city tables in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StatAndOrmTest {

    public static class City {
        public String code;
        public String name;
        public int level;
        public boolean hot;

        City(String code, String name, int level, boolean hot) {
            this.code = code;
            this.name = name;
            this.level = level;
            this.hot = hot;
        }
    }

    @Test
    public void eventsOf101And201GoToEventSdkAndTheOthersDoNot() throws Exception {
        // The queue outlives earlier tests in this JVM and is read 30 rows at a time: start it empty.
        for (List<JSONObject> old = DBManager.getInstance().queryEventList(); !old.isEmpty();
                old = DBManager.getInstance().queryEventList()) {
            DBManager.getInstance().removeEventList(old);
        }
        StatTracker.trackEvent("1010001", "航班列表-筛选", "{\"from\":\"PEK\"}");
        StatTracker.trackEvent("170010003011", "价格从低到高", "");
        StatTracker.trackEvent("2010001", "火车首页-搜索", "");

        waitFor(() -> queued().contains("2010001"));
        assertTrue(queued().contains("1010001"));
        assertFalse(queued().contains("170010003011"));
    }

    @Test
    public void citiesAreSavedAndFoundByParameters() {
        SqliteOrmHelper helper = DatabaseHolder.getHelper();
        assertNull(helper.queryList(City.class, "level"));

        helper.saveAll(Arrays.asList(new City("PEK", "北京", 1, true), new City("ORD", "O'Hare", 3, false),
                new City("SHA", "上海", 2, true)), City.class);

        List<City> found = helper.queryWhere(City.class, null, null, "name = ?", "O'Hare");
        assertEquals(1, found.size());
        assertEquals("ORD", found.get(0).code);
        assertEquals(3, found.get(0).level);
        assertFalse(found.get(0).hot);
        List<City> hot = helper.queryWhere(City.class, "level", "1", "hot = ?", "true");
        assertEquals(1, hot.size());
        assertEquals("北京", hot.get(0).name);
        assertEquals(Arrays.asList("PEK", "SHA", "ORD"), codes(helper.queryList(City.class, "level")));

        helper.dropTable(City.class);
        assertFalse(helper.tableExists(City.class));
    }

    private static List<String> codes(List<City> cities) {
        List<String> out = new ArrayList<>();
        for (City city : cities) {
            out.add(city.code);
        }
        return out;
    }

    private static List<String> queued() throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject record : DBManager.getInstance().queryEventList()) {
            ids.add(record.getJSONObject("eventInfo").getString("eventId"));
        }
        return ids;
    }
}
