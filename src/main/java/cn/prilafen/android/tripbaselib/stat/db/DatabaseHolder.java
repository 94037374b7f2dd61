/*
 * Keeps one shared SqliteOrmHelper: init builds it on the first call only and ignores later names,
 * and getHelper returns it, which is null until init has run.
 */
package cn.prilafen.android.tripbaselib.stat.db;

import android.content.Context;

/**
 * 获取数据库操作对象
 */
public class DatabaseHolder {
    private static SqliteOrmHelper helper;

    public static void init(Context context, String databaseName) {
        if (helper == null) {
            helper = new SqliteOrmHelper(context, databaseName);
        }
    }

    public static SqliteOrmHelper getHelper() {
        if (helper == null) new RuntimeException("MyOpenHelper is null,No init it");
        return helper;
    }
}
