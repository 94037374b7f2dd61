package cn.prilafen.android.common.finance.log

import android.content.Context
import android.content.Intent
import cn.prilafen.android.common.finance.util.IntentUtils

/**
 * The step before a screen is started, under the name loan.haier's LoanResultActivity calls; the
 * work is [IntentUtils.prepare].
 */
object IntentLogger {

    @JvmStatic
    fun log(context: Context?, intent: Intent) = IntentUtils.prepare(context, intent)
}
