package com.alletor.apm.store.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the APM database. Reads and writes use two separate handlers, so closing one connection
 * leaves the other open.
 */
class DataBaseHandler private constructor(context: Context?) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    val readConnection: SQLiteDatabase?
        get() = readableDatabase

    val writeConnection: SQLiteDatabase?
        get() = writableDatabase

    /**
     * The table is made by createTableWithSQL when the store starts.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun closeConnection(db: SQLiteDatabase?) {
        db?.close()
    }

    fun createTableWithSQL(sql: String): Boolean {
        return try {
            val db = writableDatabase
            db.execSQL(sql)
            closeConnection(db)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val DB_NAME = "apm_statics.db"
        private const val DB_VERSION = 1

        private var readHandler: DataBaseHandler? = null
        private var writeHandler: DataBaseHandler? = null

        @Synchronized
        fun readInstance(context: Context?): DataBaseHandler {
            if (readHandler == null) readHandler = DataBaseHandler(context)
            return readHandler as DataBaseHandler
        }

        @Synchronized
        fun writeInstance(context: Context?): DataBaseHandler {
            if (writeHandler == null) writeHandler = DataBaseHandler(context)
            return writeHandler as DataBaseHandler
        }
    }
}
