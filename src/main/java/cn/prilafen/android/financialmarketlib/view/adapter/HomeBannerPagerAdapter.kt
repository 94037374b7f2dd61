/*
 * Supplies one page per slide to a ViewPager. Each page is an inflated BFImageView that loads the
 * slide's picture. The slide is kept in the view's tag, so the shared onClick can find it and open
 * its redirect URL through WebNavigator. Taps that ClickGuard reports as fast clicks are ignored.
 */
package cn.prilafen.android.financialmarketlib.view.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.model.bean.response.Slide

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.ArrayList

@NBSInstrumented
class HomeBannerPagerAdapter(mContext: Context, mList: ArrayList<Slide>?) : PagerAdapter(), View.OnClickListener {
    private val context: Context = mContext
    private var slides: ArrayList<Slide>? = mList

    /**
     * A null slide list gives zero pages.
     */
    override fun getCount(): Int {

        return if (slides == null) {
            0
        } else slides!!.size
    }

    /**
     * Identity works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, v: Any): Boolean {
        return view === v
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = getSlide(position)
        val view = LayoutInflater.from(context).inflate(AppResources.Layout.fm_main_item_banner_imageview, container, false) as BFImageView
        // An out-of-range position yields a page with no image, tag or click listener.
        if (slide != null) {
            view.setImageURL(slide.picUrl)
            view.tag = slide
            view.setOnClickListener(this)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    private fun getSlide(position: Int): Slide? {
        var slide: Slide? = null
        // Uses count, so a null list also fails this bounds check.
        if (position >= 0 && position < count) {
            if (slides != null) {
                slide = slides!![position]
            }
        }
        return slide
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        val slide = view.tag
        // The type check smart-casts the tag, so redirectUrl can be read. Views without a Slide
        // tag do nothing.
        if (!ClickGuard.isFastClick() && slide != null && slide is Slide) {
            WebNavigator.open(context, slide.redirectUrl)
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
