package com.galtaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账户库（表 account：tid、key_index、key_tid、dt），进程内单例
 */
final class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "galtaria_account.db";
	private static final int DB_VERSION = 1;
	private static DbHelper instance;
	private SQLiteDatabase db;

	static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE account (tid TEXT PRIMARY KEY, key_index TEXT, key_tid TEXT, dt INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	synchronized void open() {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
	}

	Cursor query(String table, String[] columns, String selection, String orderBy) {
		return db.query(table, columns, selection, null, null, null, orderBy);
	}

	/**
	 * 按 whereColumns[i] = whereValues[i] 更新
	 */
	int update(String table, String[] whereColumns, String[] whereValues, ContentValues values) {
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < whereColumns.length; i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			where.append(whereColumns[i]).append("=?");
		}
		return db.update(table, values, where.toString(), whereValues);
	}

	long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}
}
