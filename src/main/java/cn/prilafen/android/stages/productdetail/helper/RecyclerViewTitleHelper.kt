package cn.prilafen.android.stages.productdetail.helper

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.util.DensityUtil

class RecyclerViewTitleHelper(context: Context) {

    val baseOffset = 0
    private var headerCount = 0
    private var scrollOffset = 0
    var titleCount = 2
        private set

    private var context: Context? = context

    /**
     * Title bar height in pixels is 45dp plus the status bar, so items under the status bar also
     * count as covered.
     */
    val titleHeight = DensityUtils.dp2px(context, 45F) + DensityUtil.getStatusBarHeight(context)

    val totalHeaderCount: Int
        get() = titleCount + headerCount

    val totalOffset: Int
        get() = totalHeaderCount + scrollOffset

    /**
     * 查找第一个没被Title覆盖到的Item
     */
    fun findFirstUncoveredPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition() // 第一个可见的Item位置
        val coveredHeight = getVisibleHeight(layoutManager, firstPosition) // 第一个Item可见部分的高度
        // An item whose visible part fits within titleHeight is hidden, so the search moves to the
        // next position and carries the height already stacked.
        if (coveredHeight <= titleHeight) { // 第一个Item完全被Title覆盖
            val newPosition = firstPosition + 1
            return findVisiblePosition(layoutManager, newPosition, coveredHeight)
        }
        return firstPosition
    }

    // 判断Item是否被Title盖住
    private fun findVisiblePosition(layoutManager: LinearLayoutManager, position: Int, getHeight: Int):Int {
        // Stacks item heights until one reaches past titleHeight or is not laid out (null) and
        // returns that position. Example: titleHeight 200, visible 80, next 100 gives 180 so it
        // continues, next 60 gives 240 so that one is returned.
        val nextView = layoutManager.findViewByPosition(position)
        if (nextView != null && getHeight + nextView.height <= titleHeight) {
            val newPosition = position + 1
            return findVisiblePosition(layoutManager, newPosition, getHeight + nextView.height)
        }
        return position
    }

    private fun getVisibleHeight(layoutManager: LinearLayoutManager, position: Int): Int {
        // A position with no laid-out view yields 0, which counts as fully covered.
        val view = layoutManager.findViewByPosition(position) ?: return 0
        val height = view.height
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val y = location[1]
        // y is measured from the window top; an item scrolled above it has negative y. Example:
        // height 300, y -120 gives 180 visible.
        return height - Math.abs(y)
    }

    // 重置滚动偏移量
    fun resetScrollOffset() {
        scrollOffset = 0
    }

    // 添加滚动偏移量
    fun addScrollOffset(offset: Int) {
        scrollOffset += offset
    }

    // 增加Title的Item Count
    fun increaseTitleCount() {
        titleCount++
    }

    // 增加Header的Item Count
    fun increaseHeaderCount() {
        headerCount++
    }

    // 详情页各分区（商品、评价、详情、推荐）在列表中的起始位置：头图与促销各 1 行，
    // 卖点、评价有内容时各 1 行，详情为规格参数与图文的行数之和
    private var sellingPointCount = 0
    private var commentCount = 0
    private var detailCount = 0

    fun reset() {
        sellingPointCount = 0
        commentCount = 0
        detailCount = 0
        resetScrollOffset()
    }

    fun addSellingPoint() {
        sellingPointCount = 1
    }

    fun addComment() {
        commentCount = 1
    }

    fun updateDetailCount(count: Int) {
        detailCount += count
    }

    fun getGoodsPosition(): Int = 0

    fun getCommentPosition(): Int = 2 + sellingPointCount

    fun getDetailPosition(): Int = getCommentPosition() + commentCount

    fun getRecommendPosition(): Int = getDetailPosition() + detailCount

    // 定位到分区时让分区顶端停在标题栏下方
    fun getScrollOffset(): Int = titleHeight

    fun findFirstVisiblePosition(recyclerView: RecyclerView): Int = findFirstUncoveredPosition(recyclerView)
}
