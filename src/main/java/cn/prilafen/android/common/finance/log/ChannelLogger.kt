package cn.prilafen.android.common.finance.log

import android.content.Context
import android.content.Intent
import cn.prilafen.android.common.finance.util.IntentUtils

/**
 * The step before a screen is started, under the name loan.haier's SupportedBanksActivity calls;
 * the work is [IntentUtils.prepare].
 */
object ChannelLogger {

    @JvmStatic
    fun record(context: Context?, intent: Intent) = IntentUtils.prepare(context, intent)
}
