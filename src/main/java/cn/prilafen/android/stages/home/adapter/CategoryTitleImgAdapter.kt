/*
 * Supplies one vlayout section holding a single title image loaded from a URL. setImageUrl stores
 * the URL and triggers a full refresh. getItemCount returns 0 for a null or empty URL and 1
 * otherwise, so the section stays hidden until a URL is set. A SingleLayoutHelper places the
 * section with 23 dp of space above and 18 dp below.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * Des  : 分期商城分类列表标题区域
 */
class CategoryTitleImgAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var imageUrl: String? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TitleImgViewHolder.
        bindTitleViewHolder(holder as TitleImgViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun setImageUrl(imaegUrl: String?) {
        this.imageUrl = imaegUrl
        // The full refresh lets the item count switch between 0 and 1 when the URL turns empty or
        // non-empty.
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = SingleLayoutHelper()
        layoutHelper.setMargin(0, DensityUtils.dp2px(context, 23f),
                0,
                DensityUtils.dp2px(context, 18f))
        return layoutHelper
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): TitleImgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stages_view_subject_title_img, parent, false)
        return TitleImgViewHolder(view)
    }

    fun bindTitleViewHolder(holder: TitleImgViewHolder, position: Int) {
        // Position is ignored because the section has at most one item.
        holder.imageView.setImageURL(imageUrl)
    }

    override fun getItemCount(): Int {
        return if (TextUtils.isEmpty(imageUrl)) {
            0
        } else 1
    }


    inner class TitleImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: BFImageView

        init {
            // The !! fails with a NullPointerException if the layout has no iv_title view.
            imageView = itemView.findViewById(R.id.iv_title)!!
        }
    }
}
