/*
 * Pager tab title with 14sp text that swaps its left compound drawable between two resource ids
 * when the tab is selected or deselected. The setters only store ids. The drawable is loaded from
 * resources on each callback.
 */
package cn.prilafen.android.stages.commonview

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.TypedValue

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class DrawablePagerTitleView(context: Context) : SimplePagerTitleView(context) {
    /**
     * Both ids start at -1 and need to be set through the setters before the indicator calls
     * onSelected or onDeselected.
     */
    private var mUnselectedDrawable: Int = -1
    private var mSelectedDrawable: Int = -1

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)

        val drawable = resources.getDrawable(mSelectedDrawable)
        // setCompoundDrawables draws nothing without bounds. Using the minimum width and height
        // sizes the image to the drawable's own minimum.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        setCompoundDrawables(drawable, null, null, null)

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)

        val drawable = resources.getDrawable(mUnselectedDrawable)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        setCompoundDrawables(drawable, null, null, null)
    }

    fun setSelectedDrawable(@DrawableRes drawable: Int) {
        this.mSelectedDrawable = drawable
    }

    fun setUnselectedDrawable(@DrawableRes drawable: Int) {
        this.mUnselectedDrawable = drawable
    }
}
