/*
 * Stores analytics records in a local SQLite table and reads them back for upload. addEvent
 * flattens a JSON record into table columns. queryEventList turns up to one batch of rows back
 * into JSON objects, parsing the nested info strings into objects. removeEvent and removeEventList
 * delete rows by the _id carried in those objects. One lazily built instance holds a read handle
 * and a write handle opened from the same helper, so the objects the query returns are the keys
 * later used to delete.
 */
package cn.prilafen.android.event.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.prilafen.android.event.EventConstant;
import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.event.utils.EventLogUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库管理
 *
 */
@NBSInstrumented
public class DBManager {

    /**
     * Created on the first getInstance call; the constructor opens both database handles at once,
     * so that first call bears the cost of creating or upgrading the database file.
     */
    private static DBManager sInstance;

    private EventSQLiteHelper mHelper;

    private SQLiteDatabase mWriteDB;
    private SQLiteDatabase mReadDB;

    private DBManager(Context context) {
        mHelper = new EventSQLiteHelper(context);
        mReadDB = mHelper.getReadableDatabase();
        mWriteDB = mHelper.getWritableDatabase();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building it twice. The context comes
     * from EventSDK, so the first call needs the SDK to already hold one.
     */
    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (null == sInstance) {
                    sInstance = new DBManager(EventSDK.getInstance().getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Nothing is written until the SDK reports itself initialised, and a null record is ignored.
     * Each getString or getLong below throws if its key is absent, so a record missing any of
     * these eight keys is skipped and only logged. _id is not supplied; SQLite assigns it.
     */
    public void addEvent(JSONObject eventInfo) {
        if (!EventSDK.isInitOk() || eventInfo == null) { return; }
        try {
            ContentValues values = new ContentValues();
            values.put("version", eventInfo.getString("version"));
            values.put("time", eventInfo.getLong("time"));
            values.put("type", eventInfo.getString("type"));
            values.put("form", eventInfo.getString("form"));
            values.put("deviceInfo", eventInfo.getString("deviceInfo"));
            values.put("appInfo", eventInfo.getString("appInfo"));
            values.put("userInfo", eventInfo.getString("userInfo"));
            values.put("campaignId", eventInfo.getString("campaignId"));

            // type 1: event, type 2: page
            int type = eventInfo.getInt("type");
            // Only one of the two payload columns is filled: type 1 stores eventInfo, type 2
            // stores pageInfo, and any other type stores neither, leaving both NULL.
            if (1 == type) {
                values.put("eventInfo", eventInfo.getString("eventInfo"));
            } else if (2 == type) {
                values.put("pageInfo", eventInfo.getString("pageInfo"));
            }
            // instanceof holds for any non-null handle, so the instrumented wrapper performs the
            // insert; the same two-way pattern recurs for every query, delete and execSQL in this
            // class.
            if (mWriteDB instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.insert(mWriteDB, EventSQLiteHelper.TABLE_NAME, null, values);
            } else {
                mWriteDB.insert(EventSQLiteHelper.TABLE_NAME, null, values);
            }
            EventLogUtils.d("insert event ok");
        } catch (JSONException e) {
            EventLogUtils.e("insert db error");
        }
    }

    /**
     * Reads rows in whatever order SQLite returns them, with no filter, and stops after
     * EventConstant.MAX_SINGLE_UPLOAD_SIZE rows; an empty table yields an empty list, never null.
     */
    public List<JSONObject> queryEventList() {
        List<JSONObject> eventList = new ArrayList<>();
        String[] columns = {
                "_id",
                "version",
                "time",
                "type",
                "form",
                "deviceInfo",
                "campaignId",
                "appInfo",
                "userInfo",
                "eventInfo",
                "pageInfo"
        };
        Cursor cursor = null;
        if (mReadDB instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(
                    mReadDB, EventSQLiteHelper.TABLE_NAME, columns, null, null, null, null, null
            );
        } else {
            cursor = mReadDB.query(EventSQLiteHelper.TABLE_NAME, columns, null, null, null, null, null);
        }
        if (cursor != null) {
            int count = 0;
            while (cursor.moveToNext() && count < EventConstant.MAX_SINGLE_UPLOAD_SIZE) {
                JSONObject json = new JSONObject();
                try {
                    json.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                    json.put("version", cursor.getString(cursor.getColumnIndex("version")));
                    json.put("time", cursor.getLong(cursor.getColumnIndex("time")));
                    json.put("campaignId", cursor.getString(cursor.getColumnIndex("campaignId")));
                    json.put("type", cursor.getInt(cursor.getColumnIndex("type")));
                    json.put("form", cursor.getInt(cursor.getColumnIndex("form")));

                    // Text columns hold serialised JSON; getJsonObject turns them back into
                    // objects, giving null for empty or unparsable text. deviceInfo is put even
                    // when null, which org.json treats as removing the key.
                    JSONObject deviceInfo = getJsonObject(cursor.getString(cursor.getColumnIndex("deviceInfo")));
                    json.put("deviceInfo", deviceInfo);

                    // The optional parts are added only when present, so a type 1 row carries
                    // eventInfo and no pageInfo, and a type 2 row the reverse.
                    JSONObject appInfo = getJsonObject(cursor.getString(cursor.getColumnIndex("appInfo")));
                    if (appInfo != null) {
                        json.put("appInfo", appInfo);
                    }

                    JSONObject userInfo = getJsonObject(cursor.getString(cursor.getColumnIndex("userInfo")));
                    if (userInfo != null) {
                        json.put("userInfo", userInfo);
                    }

                    JSONObject eventInfo = getJsonObject(cursor.getString(cursor.getColumnIndex("eventInfo")));
                    if (eventInfo != null) {
                        json.put("eventInfo", eventInfo);
                    }

                    JSONObject pageInfo = getJsonObject(cursor.getString(cursor.getColumnIndex("pageInfo")));
                    if (pageInfo != null) {
                        json.put("pageInfo", pageInfo);
                    }

                } catch (JSONException e) {
                    EventLogUtils.e("query data from db error");
                }
                // The object is added even after an exception, so a row that failed part-way still
                // reaches the caller with whatever fields were filled before the failure, _id
                // included since it is set first.
                eventList.add(json);
                count++;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return eventList;
    }

    /**
     * Deletes one row using the _id that queryEventList put into the object; a missing _id is
     * logged and nothing is deleted.
     */
    public void removeEvent(JSONObject eventObj) {
        if (eventObj != null) {
            try {
                int id = eventObj.getInt("_id");
                if (mWriteDB instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete(mWriteDB, EventSQLiteHelper.TABLE_NAME, "_id=?", new String[]{String.valueOf(id)});
                } else {
                    mWriteDB.delete(EventSQLiteHelper.TABLE_NAME, "_id=?", new String[]{String.valueOf(id)});
                }
                EventLogUtils.d("remove event ok");
            } catch (JSONException e) {
                EventLogUtils.e("remove event error");
            }
        }
    }

    /**
     * Builds one IN list from the _id of each non-null object and deletes them all in a single
     * statement. Example: ids 3 and 7 give "(3,7," and then the trailing comma is dropped, giving
     * delete from t_event_info where _id IN (3,7).
     */
    public void removeEventList(List<JSONObject> eventList) {
        if (eventList == null || eventList.isEmpty()) {
            return;
        }
        try {
            StringBuilder ids = new StringBuilder();
            ids.append("(");
            for (JSONObject json : eventList) {
                if (json != null) {
                    // A single object without an integer _id throws here and the whole batch is
                    // abandoned, so no row of the list is deleted.
                    ids.append(json.getInt("_id")).append(",");
                }
            }
            // A length of 1 means only "(" was written, that is, every element was null, so no
            // statement runs.
            if (ids.length() > 1) {
                ids.deleteCharAt(ids.length() - 1);
                ids.append(")");
                String sql = "delete from " + EventSQLiteHelper.TABLE_NAME + " where _id IN " + ids;
                if (mWriteDB instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL(mWriteDB, sql);
                } else {
                    mWriteDB.execSQL(sql);
                }

                EventLogUtils.d("remove event ok");
            }
        } catch (Exception e) {
            EventLogUtils.e("remove event error");
        }
    }

    /**
     * Returns null for null or empty text and for text that fails to parse, so callers need only a
     * null check.
     */
    private JSONObject getJsonObject(String str) {
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                json = NBSJSONObjectInstrumentation.init(str);
            }
        } catch (Exception e) {}
        return json;
    }

}
