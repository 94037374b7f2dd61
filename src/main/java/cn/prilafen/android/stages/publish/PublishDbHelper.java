package cn.prilafen.android.stages.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 买家秀发布队列的数据库：一张 upload_list_table，列与 PublishMediaInfoDAO 的读写一致。
 */
public class PublishDbHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "stages_publish.db";
    static final int DB_VERSION = 1;
    static final String TABLE = "upload_list_table";

    private static PublishDbHelper instance;

    public static synchronized PublishDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PublishDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private PublishDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE + " ("
                + "id integer primary key autoincrement, "
                + "name text, type integer, images text, video text, "
                + "retry integer, rate integer, progress integer, status integer, "
                + "txt text, orderId text, productId text, memberId text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE);
        onCreate(db);
    }
}
