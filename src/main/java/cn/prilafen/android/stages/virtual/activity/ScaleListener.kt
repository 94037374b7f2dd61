/*
 * Scales a tab's icon as the pager moves: the icon of the page being left shrinks from 1.3 to 0.8,
 * and the icon of the page being entered grows from 0.8 to 1.3, both linearly in percent.
 */
package cn.prilafen.android.stages.virtual.activity

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import cn.prilafen.android.stages.commonview.imageengine.BFImageView

class ScaleListener(private val imageView: BFImageView) : CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onDeselected(index: Int, totalCount: Int) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
        // At percent 0.5 both formulas give 1.05, so the two icons cross midway.
        imageView.scaleX = 1.3f + (0.8f - 1.3f) * percent
        imageView.scaleY = 1.3f + (0.8f - 1.3f) * percent
    }

    override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
        imageView.scaleX = 0.8f + (1.3f - 0.8f) * percent
        imageView.scaleY = 0.8f + (1.3f - 0.8f) * percent
    }
}
