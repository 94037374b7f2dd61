/*
 * Feeds a banner pager with one image page per Slide and opens a slide's link when its page is
 * tapped. instantiateItem inflates and adds the page, then returns the view itself as the page
 * key. That is why isViewFromObject compares by identity and destroyItem removes that same view.
 * Each page carries its Slide as a tag, and onClick reads the tag back to route.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.response.Slide
import cn.prilafen.android.lib.base.router.UrlRouter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class HomeBannerPagerAdapter(private val mContext: Context,
                             private var mList: ArrayList<Slide>?) : PagerAdapter(), View.OnClickListener {

    override fun getCount(): Int {
        // A null list counts as zero pages.
        return if (null != mList) mList!!.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = getSlide(position)

        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.fqg_item_banner_imageview,
                container, false)

        // The cast requires the layout's root to be a BFImageView.
        val iv = view as BFImageView
        // A position without a slide still gets a page, but with no image, no tag and no click
        // handling.
        if (slide != null) {
            iv.setImageURL(slide.pictureUrl)
            iv.tag = slide
            iv.setOnClickListener(this@HomeBannerPagerAdapter)
        }
        container.addView(iv)
        return iv
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun getSlide(position: Int): Slide? {
        var slide: Slide? = null
        val items = this.mList
        if (position in 0 until count && items != null) {
            slide = items[position]
        }
        return slide
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        val tag = view.tag

        // Taps flagged by ClickGuard.isFastClick are dropped, and only views tagged with a Slide
        // route to that slide's goUrl.
        if (!ClickGuard.isFastClick() && tag != null && tag is Slide) {
            UrlRouter.route(mContext, tag.goUrl)
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
