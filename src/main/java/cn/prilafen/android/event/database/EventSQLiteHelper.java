/*
 * Opens the SQLite file behind DBManager at schema version 2 and defines its single event table. A
 * new install gets the full table, campaignId included, from onCreate; an install still at version
 * 1 gets campaignId added by onUpgrade.
 */
package cn.prilafen.android.event.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import cn.prilafen.android.event.utils.EventLogUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 数据库存储
 *
 */
@NBSInstrumented
public class EventSQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "prilafen_event.db";
    private static final int VERSION = 2;

    public static final String TABLE_NAME = "t_event_info";

    /**
     * This form fixes the file name and version, so every helper built through it opens the same
     * file at the same schema version.
     */
    public EventSQLiteHelper(Context context) {
        this(context, DB_NAME, null, VERSION);
    }

    public EventSQLiteHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps creation harmless should the table already exist. "_id integer
        // primary key" makes _id an alias of the SQLite rowid, which is why inserts can leave it
        // out and still get a unique id.
        StringBuilder sql = new StringBuilder("create table if not exists ");
        sql.append(TABLE_NAME).append(" (")
                .append("_id").append(" integer primary key,")
                .append("version").append(" varchar(10),")
                .append("time").append(" varchar(20),")
                .append("campaignId").append(" varchar(30),")
                .append("type").append(" integer,")
                .append("form").append(" integer,")
                .append("deviceInfo").append(" text,")
                .append("appInfo").append(" text,")
                .append("userInfo").append(" text,")
                .append("eventInfo").append(" text,")
                .append("pageInfo").append(" text)");
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql.toString());
        } else {
            db.execSQL(sql.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase dp, int oldV, int newV) {
        EventLogUtils.d("database upgrade");
        // Only the step from 1 to 2 is handled; any other pair of versions leaves the schema
        // unchanged. Rows stored before the upgrade get NULL in campaignId.
        if (oldV == 1 && newV == VERSION) {
            if (dp instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(dp, "alter table " + TABLE_NAME + " add column campaignId varchar(30)");
            } else {
                dp.execSQL("alter table " + TABLE_NAME + " add column campaignId varchar(30)");
            }
        }
    }
}
