/*
 * Shows a banner gallery as one row: a ViewPager whose pages come from a
 * MemberChoiceGalleryAdapter built over the banner list held here. updateBanners replaces the list
 * contents and the gallery tag, then refreshes; an empty list leaves the section with no rows.
 * Each bind sets the pager's margin, offscreen limit and zoom transformer again, and installs a
 * new gallery adapter built from the current banners and tag. HeadHolder sizes the pager's
 * container from the screen width once, when the holder is created.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.member.MemberChoiceGalleryAdapter
import cn.prilafen.android.stages.member.ZoomPageTransformer
import cn.prilafen.android.stages.model.member.MemberChoiceBannerBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class MemberChoiceHeadAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val context = mContext
    /**
     * The same list instance is handed to every gallery adapter, so its contents are changed in
     * place rather than the list being replaced.
     */
    private val banners = ArrayList<MemberChoiceBannerBean>()
    private var galleryTag: String? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHeadHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHeadHolder(holder as HeadHolder, position)
    }

    override fun getItemCount(): Int {
        // The gallery row exists only while at least one banner is held.
        return if (banners.isNotEmpty()) 1 else 0
    }

    fun createHeadHolder(parent: ViewGroup, viewType: Int): HeadHolder {
        return HeadHolder(
                LayoutInflater.from(context).inflate(
                        StagesResources.Layout.stages_item_member_choice_head, parent, false))
    }

    fun bindHeadHolder(holder: HeadHolder, position: Int) {
        // The 15dp margin is converted to pixels, so the page spacing follows screen density.
        holder.viewPager.pageMargin = DensityUtils.dp2px(context, 15F)
        // Keeps up to two pages on each side of the current page retained by the pager.
        holder.viewPager.offscreenPageLimit = 2
        holder.viewPager.setPageTransformer(false, ZoomPageTransformer())
        // Each bind creates a new adapter, so the pager is rebuilt from the current banners
        // whenever the section rebinds.
        val adapter = MemberChoiceGalleryAdapter(context, banners)
        adapter.setGalleryTag(galleryTag)
        holder.viewPager.adapter = adapter
    }

    /**
     * A null list simply empties the banners, which drops the item count to 0.
     */
    fun updateBanners(list: List<MemberChoiceBannerBean>?, galleryTag: String?) {
        banners.clear()
        list?.let { banners.addAll(it) }
        this.galleryTag = galleryTag
        notifyDataSetChanged()
    }

    inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pagerParent = itemView.findViewById<View>(StagesResources.Id.view_pager_parent)!!
        val viewPager =
                itemView.findViewById<ViewPager>(StagesResources.Id.view_pager)!!

        init {
            // The height is 63.5% of the screen width in pixels; for example, 1080 px wide gives
            // 1080 × 0.635 = 685.8, which toInt truncates to 685.
            pagerParent.layoutParams.height =
                    (context.resources.displayMetrics.widthPixels * 0.635f).toInt()
        }
    }
}
