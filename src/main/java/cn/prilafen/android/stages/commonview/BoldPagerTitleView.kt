/*
 * Pager tab title that uses 14sp plain text when deselected and 16sp fake-bold text when selected.
 * The base class's own selection handling runs first.
 */
package cn.prilafen.android.stages.commonview

import android.content.Context
import android.util.TypedValue

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class BoldPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    init {
        // Starting at 14sp matches the deselected size, so tabs look deselected before any
        // callback.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        getPaint().setFakeBoldText(true)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        getPaint().setFakeBoldText(false)
    }
}
