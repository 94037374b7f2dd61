/*
 * Supplies a three-column vlayout grid section of banner images, showing at most the first three
 * entries of banners. setBanners replaces the list and refreshes. Each bound image loads its
 * banner's imgUrl and, when clicked, opens that banner's linkUrl through UrlRouter with the
 * adapter's context. Until setBanners is called the section has no items.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.BannerBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * Des  : 分期商城首页会员商品区域适配器
 */
class HomeMemberGroupAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var banners: List<BannerBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMemberViewHolder(holder as MemberViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMemberViewHolder(parent, viewType)
    }

    fun setBanners(banners: List<BannerBean>) {
        this.banners = banners
        notifyDataSetChanged()
    }

    fun createMemberViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stages_view_home_member_group, parent, false)
        return MemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This caps the section at one row: 5 banners give 3 items, 2 banners give 2, and an empty
        // list gives 0.
        return if (banners == null) {
            0
        } else Math.min(3, banners!!.size)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = GridLayoutHelper(3)
        layoutHelper.setMargin(DensityUtils.dp2px(context, 12f),
                DensityUtils.dp2px(context, 0f),
                DensityUtils.dp2px(context, 12f),
                DensityUtils.dp2px(context, 17f))

        layoutHelper.setVGap(DensityUtils.dp2px(context, 6f))
        // With auto-expand off, fewer than three items keep their column width instead of
        // stretching across the row.
        layoutHelper.setAutoExpand(false)
        return layoutHelper
    }

    fun bindMemberViewHolder(holder: MemberViewHolder, position: Int) {
        // banners!! is reached only after getItemCount returned non-zero, which requires
        // setBanners to have run; the bounds check skips positions past the end of the list.
        if (position >= 0 && position < banners!!.size) {
            holder.imageView.setImageURL(banners!![position].imgUrl)
            holder.imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // The list and index are read when the click happens, not when the listener
                    // was created.
                    UrlRouter.open(context, banners!![position].linkUrl)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }


    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: BFImageView

        init {
            // The !! fails with a NullPointerException if the layout has no iv_member_product_1
            // view.
            imageView = itemView.findViewById(R.id.iv_member_product_1)!!
        }
    }
}
