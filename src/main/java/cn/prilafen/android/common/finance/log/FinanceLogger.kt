/*
 * Routes toasts and tagged log lines through static entry points callable from Java; toasts appear
 * only on API 19 and above.
 */
package cn.prilafen.android.common.finance.log

import android.content.Context
import android.os.Build
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.common.util.Logger
import java.util.Objects

object FinanceLogger {

    /**
     * 低于API 19时不提示
     */
    @JvmStatic
    fun showToast(context: Context?, msg: String) {
        if (Build.VERSION.SDK_INT >= 19)
            // requireNonNull throws NullPointerException for a null context, so callers on API 19+
            // must pass one.
            ToastUtils.show(Objects.requireNonNull<Context>(context), msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Logger.log(tag, "xyz->$msg")
    }
}
