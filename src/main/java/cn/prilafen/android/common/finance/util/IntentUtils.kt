package cn.prilafen.android.common.finance.util

import android.app.Activity
import android.content.Context
import android.content.Intent

object IntentUtils {

    /**
     * Readies an intent to be started from the given context: a context that is not an activity
     * (the application, a service) can only start a screen in a new task.
     */
    @JvmStatic
    fun prepare(context: Context?, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
