/*
 * Stores and reads back account rows in the "account" table through a shared DbHelper. saveAccount
 * updates or inserts by tid and stamps dt with the current time. getLatestAccount rebuilds one row
 * read in dt-descending order. One lazily created instance serves every caller.
 */
package com.galtaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.galtaria.model.AccountRecord;

import java.util.Date;

public final class AccountDao {
	private static AccountDao instance;
	private DbHelper dbHelper;

	/**
	 * Later calls ignore their context and return the instance built on the first call.
	 */
	public static AccountDao getInstance(Context context) {
		if (instance == null) {
			instance = new AccountDao(context);
		}
		return instance;
	}

	private AccountDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}
	
	/**
	 * 存储新的账户
	 */
	public final boolean saveAccount(AccountRecord account) {
		dbHelper.open();
		Cursor cur = null;
		try {
			ContentValues cv = new ContentValues();
			// Counts rows with this tid to choose between update and insert. sqlEscapeString
			// quotes the value. A null tid becomes the SQL test tid=null, which matches no row, so
			// the count is 0 and the insert branch runs.
			cur = dbHelper.query("account", new String[] { "count(0)" },
					"tid=" + (account.getTid() == null ? "null" : DatabaseUtils.sqlEscapeString(account.getTid())), null);
			if(cur.moveToFirst()){
				cv.put("key_index", account.getKey_index());
				cv.put("key_tid", account.getKey_tid());
				// Stored as epoch milliseconds, which getLatestAccount turns back into a Date with
				// new Date(long).
				cv.put("dt", System.currentTimeMillis());
				// 更新账户信息
				if(cur.getInt(0)>0){
					dbHelper.update("account", new String[]{"tid"}, new String[]{account.getTid()}, cv);
				}else{
					//账户不存在，插入
					cv.put("tid", account.getTid());
					dbHelper.insert("account", cv);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
	
	/**
	 * 获取最新存储的账号信息
	 */
	public final AccountRecord getLatestAccount() {
		Cursor cursor = null;
		AccountRecord account = null;
		dbHelper.open();
		try {
			// The column order here fixes the indexes 0 to 3 read from the cursor below.
			cursor = dbHelper.query("account", new String[] { "tid", "key_index", "key_tid","dt" },
					null,"dt desc limit 0,1");
			if (cursor.moveToFirst()) {
				account = new AccountRecord();
				account.setTid(cursor.getString(0));
				account.setKey_index(cursor.getString(1));
				account.setKey_tid(cursor.getString(2));
				account.setDt(new Date(cursor.getLong(3)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return account;
	}
}
