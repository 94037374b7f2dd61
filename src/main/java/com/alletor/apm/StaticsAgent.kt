package com.alletor.apm

import android.content.Context

import com.alletor.apm.store.database.WriteDataBaseAccess

/**
 * Holds the application context of the APM store. The app calls init once at start; the table is
 * created then.
 */
object StaticsAgent {

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
        WriteDataBaseAccess.shareInstance(this.context).createTableWithSQL(Constants.CREATE_TABLE_SQL)
    }

    fun getContext(): Context? {
        return context
    }
}
