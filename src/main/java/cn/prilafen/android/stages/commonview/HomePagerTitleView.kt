/*
 * Home tab title that grows to 20sp in stages_black_2 when selected and returns to 14sp in
 * gray_666666 when deselected.
 */
package cn.prilafen.android.stages.commonview

import android.content.Context
import android.util.TypedValue

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import cn.prilafen.android.stages.StagesResources

/**
 * 首页tab
 */
class HomePagerTitleView(context: Context) : SimplePagerTitleView(context) {
    init {
        // Only the size is set here. The color before the first callback is whatever the base
        // class leaves.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // onDeselected resets both the size and the color, so any change here needs a matching
        // change there.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        setTextColor(resources.getColor(StagesResources.ColorRes.stages_black_2))
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(resources.getColor(StagesResources.ColorRes.gray_666666))
    }
}
