/*
 * Writes RecordData into the T_Note table through a write connection from DataBaseHandler: single
 * inserts, an all-or-nothing batch insert, and deletes by id or of every row. Each record's
 * message is serialised with toByteArray into the data column alongside type and create_at. After
 * each call the connection is closed, unless a transaction is still open on it. The methods are
 * synchronized on the single instance kept by shareInstance.
 */
package com.alletor.apm.store.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation
import com.alletor.apm.store.RecordData

/**
 * 存储操作
 */
@NBSInstrumented
class WriteDataBaseAccess(context: Context?) {
    private var handler: DataBaseHandler?

    /**
     * 数据存储数据库
     *
     * @param note
     */
    @Synchronized
    fun insertNote(note: RecordData): Boolean {
        var result = false
        val values = ContentValues()
        try {
            values.put("data", note.data!!.toByteArray())
            values.put("type", note.type)
            values.put("create_at", note.time)
            val db = handler!!.writeConnection
            val index: Long
            index = if (db !is SQLiteDatabase) {
                db!!.insert("T_Note", null, values)
            } else {
                NBSSQLiteInstrumentation.insert(db, "T_Note", null, values)
            }
            // Closing is skipped while a transaction is open on the connection, so that
            // transaction is left for whoever began it to end.
            if (!db!!.inTransaction()) {
                handler!!.closeConnection(db)
            }
            // insert returns -1 on failure; any exception, including a null data, also leaves
            // result false.
            result = index.toInt() != -1
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 批量事务插入
     */
    @Synchronized
    fun insertTcNotes(notes: List<RecordData>): Boolean {
        val db = handler!!.writeConnection
        // Rows commit only if the loop finishes. An exception skips setTransactionSuccessful, so
        // endTransaction rolls the whole batch back and false is returned. An empty list commits
        // nothing and returns true.
        db!!.beginTransaction()
        try {
            val insertSql = "insert into T_Note (type,data,create_at) values (?,?,?)"
            val stat = db.compileStatement(insertSql)
            stat.use {
                for (i in notes.indices) {
                    val r = notes[i]
                    stat.bindLong(1, r.type.toLong())
                    stat.bindBlob(2, r.data!!.toByteArray())
                    stat.bindLong(3, r.time)
                    stat.execute()
                    // The compiled statement is reused for every row, so its bindings are cleared
                    // before the next row binds.
                    stat.clearBindings()
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        } finally {
            db.endTransaction()
            handler!!.closeConnection(db)
        }
        return true
    }

    @Synchronized
    fun deleteAllNote(): Boolean {
        val db = handler!!.writeConnection
        val index: Int
        index = if (db !is SQLiteDatabase) {
            // The filter 1=? with argument 1 matches every row. The result is true even when the
            // table was already empty, since delete then reports 0 rather than -1.
            db!!.delete("T_Note", "1=?", arrayOf("1"))
        } else {
            NBSSQLiteInstrumentation.delete(db, "T_Note", "1=?", arrayOf("1"))
        }
        if (!db!!.inTransaction()) {
            handler!!.closeConnection(db)
        }
        return index != -1
    }

    @Synchronized
    fun deleteNoteById(id: Int): Boolean {
        val db = handler!!.writeConnection
        val index: Int
        index = if (db !is SQLiteDatabase) {
            db!!.delete("T_Note", "_id=?", arrayOf(id.toString() + ""))
        } else {
            NBSSQLiteInstrumentation.delete(db, "T_Note", "_id=?", arrayOf(id.toString() + ""))
        }
        if (!db!!.inTransaction()) {
            handler!!.closeConnection(db)
        }
        return index != -1
    }

    /**
     * 初始化创建表
     *
     * @param sql
     */
    @Synchronized
    fun createTableWithSQL(sql: String): Boolean {
        return handler!!.createTableWithSQL(sql)
    }

    companion object {
        private var writeAccess: WriteDataBaseAccess? = null

        @Synchronized
        fun shareInstance(context: Context?): WriteDataBaseAccess {
            if (writeAccess == null) writeAccess = WriteDataBaseAccess(context)
            return writeAccess as WriteDataBaseAccess
        }
    }

    /**
     * 构造函数
     */
    init {
        handler = DataBaseHandler.writeInstance(context)
    }
}
