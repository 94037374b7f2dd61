package cn.prilafen.android.loan.haier.ui.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 可关闭左右滑动的 ViewPager（有逾期账单时不能滑到全部账单）
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var scrollable = true

    fun setScanScroll(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean = scrollable && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = scrollable && super.onInterceptTouchEvent(ev)
}
