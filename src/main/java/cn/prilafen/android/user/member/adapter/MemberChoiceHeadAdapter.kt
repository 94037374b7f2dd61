/*
 * Builds the single header row of the member choice page, which is a ViewPager gallery of banners
 * shown through MemberChoiceGalleryAdapter. setBanners copies the given list into this adapter's
 * own buffer, and the row exists only while that buffer is non-empty. When a holder is created, it
 * sizes the pager's parent to a fraction of the screen width. Each bind sets the page spacing,
 * offscreen limit and transformer, then gives the pager a new gallery adapter over the banner
 * list.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.user.R
import cn.prilafen.android.user.member.MemberChoiceGalleryAdapter
import cn.prilafen.android.user.member.ZoomPageTransformer
import cn.prilafen.android.user.model.member.MemberChoiceBannerBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class MemberChoiceHeadAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is refilled in place and never replaced, so the reference handed to the gallery
     * adapter in bindHeadHolder is always this one list.
     */
    private val banners = ArrayList<MemberChoiceBannerBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHeadHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHeadHolder(holder as HeadHolder, position)
    }

    override fun getItemCount(): Int {
        // Any number of banners collapses to one row, because paging through the banners happens
        // inside the ViewPager, not in the RecyclerView.
        return if (banners.isEmpty()) 0 else 1
    }

    fun setBanners(list: List<MemberChoiceBannerBean>?) {
        banners.clear()
        // A null list counts as empty, which hides the header.
        banners.addAll(list ?: emptyList<MemberChoiceBannerBean>())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = SingleLayoutHelper()
        return helper
    }

    fun createHeadHolder(parent: ViewGroup, viewType: Int): HeadHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.user_stages_item_member_choice_head, parent, false)
        return HeadHolder(itemView)
    }

    fun bindHeadHolder(holder: HeadHolder, position: Int) {
        // Page margin is 15 dp converted to pixels. With offscreenPageLimit 2, up to two pages on
        // each side of the current page stay built while the user swipes.
        holder.viewPager.pageMargin = DensityUtils.dp2px(mContext, 15f)
        holder.viewPager.offscreenPageLimit = 2
        holder.viewPager.setPageTransformer(false, ZoomPageTransformer())
        // A fresh gallery adapter is created on every bind, so the pager shows the current banners
        // after setBanners triggers notifyDataSetChanged.
        val adapter = MemberChoiceGalleryAdapter(mContext, banners)
        holder.viewPager.adapter = adapter
    }

    inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPager: ViewPager
        private val parentView: View

        init {
            this.parentView = itemView.findViewById<View>(R.id.view_pager_parent)!!
            val lp = this.parentView.layoutParams
            // 图片轮播的高度 = 屏幕宽度 * 0.635
            val dm = mContext.resources.displayMetrics
            // For example, a 1080 px wide screen gives 1080 * 0.635 = 685.8, which truncates to
            // 685 px.
            lp.height = (dm.widthPixels * 0.635f).toInt()
            this.viewPager = itemView.findViewById<ViewPager>(R.id.view_pager)!!
        }
    }
}
