package cn.prilafen.android.fqg.util

import android.content.res.Resources

object GradientUtility {

    /**
     * dp to pixels at the screen's density.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
