/*
 * A pager tab title that keeps its parent's colour behaviour and also switches text size: 12sp by
 * default and when deselected, and 14sp while selected. Each override calls the parent first and
 * then resizes.
 */
package cn.prilafen.android.fqg.ui.view

import android.content.Context
import android.util.TypedValue

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SizeTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.toFloat())
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.toFloat())
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.toFloat())
    }
}
