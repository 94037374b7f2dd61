/*
 * Reads stored records back from the T_Note table. A read connection from DataBaseHandler feeds a
 * cursor, and each row becomes a RecordData whose blob is parsed into an event or page message
 * according to its type column. The cursor and connection are closed afterwards. Rows whose blob
 * fails to parse are deleted through WriteDataBaseAccess, so reading can also shrink the table.
 */
package com.alletor.apm.store.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation
import com.alletor.apm.Constants
import com.alletor.apm.StaticsAgent
import com.alletor.apm.store.RecordData
import com.alletor.apm.utils.LogUtil
import com.alletor.jarvis.messages.AppEventRawSchema
import com.alletor.jarvis.messages.AppPageRawSchema

/**
 * 读存操作
 */
@NBSInstrumented
class ReadDataBaseAccess(context: Context) {
    /**
     * Obtained once in init from DataBaseHandler.readInstance and asserted non-null on every use.
     */
    private var handler: DataBaseHandler?

    /**
     * 加载数据，最多 20 条
     */
    fun loadAll(): ArrayList<RecordData> {
        val sql = "select * from T_Note"
        val db = handler!!.readConnection
        val cursor: Cursor
        // A plain SQLiteDatabase is routed through the instrumentation wrapper, while any other
        // connection type runs the query directly.
        cursor = if (db !is SQLiteDatabase) {
            db!!.rawQuery(sql, null)
        } else {
            NBSSQLiteInstrumentation.rawQuery(db, sql, null)
        }
        val list = ArrayList<RecordData>()
        var index = 0
        // moveToNext runs before the count check, and rows that fail to parse still count, so at
        // most 20 rows are examined; if 3 of the first 20 fail, only 17 records come back.
        while (cursor.moveToNext() && index++ < 20) {
            val data = cursor.getBlob(cursor.getColumnIndex("data"))
            val type = cursor.getInt(cursor.getColumnIndex("type"))
            val id = cursor.getInt(cursor.getColumnIndex("_id"))
            val time = cursor.getLong(cursor.getColumnIndex("create_at"))
            val r = RecordData(type)
            r.id = id
            r.time = time
            r.type = type
            val event_type = Constants.EVENT_TYPE.fromValue(type)
            // 构建消息
            try {
                when (event_type) {
                    Constants.EVENT_TYPE.TYPE_DATA_EVENT -> {
                        r.data = AppEventRawSchema.AppEventRawMessage.parseFrom(data)
                    }
                    Constants.EVENT_TYPE.TYPE_DATA_PAGE -> {
                        r.data = AppPageRawSchema.AppPageRawMessage.parseFrom(data)
                    }
                    else -> {
                    }
                }
                LogUtil.d("从数据库取出数据 －》" + r.data)
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil.e("从数据库取出数据出错！ －》" + r.id + "删除该数据 ,type is " + r.type)
                // 异常，删除数据
                WriteDataBaseAccess.shareInstance(StaticsAgent.getContext()).deleteNoteById(id)
                continue
            }
            list.add(r)
        }
        cursor.close()
        handler!!.closeConnection(db)
        return list
    }

    companion object {
        private var readAccess: ReadDataBaseAccess? = null

        @Synchronized
        fun shareInstance(context: Context): ReadDataBaseAccess {
            // Each call builds a fresh instance and replaces the stored one, so every caller gets
            // its own handler lookup rather than a shared object.
            readAccess = ReadDataBaseAccess(context)
            return readAccess as ReadDataBaseAccess
        }
    }

    init {
        handler = DataBaseHandler.readInstance(context)
    }
}
