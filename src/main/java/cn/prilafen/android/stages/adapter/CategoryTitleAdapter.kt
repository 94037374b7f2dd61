/*
 * Shows one section-title row in a vlayout list, or no row at all when the title is null or empty.
 * setTitle stores the text and forces a full rebind. getItemCount turns that text into zero or one
 * rows, and onBindViewHolder writes it into the inflated view together with the divider state. The
 * layout helper puts the row on its own with a 15dp bottom margin.
 */
package cn.prilafen.android.stages.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtil
import cn.prilafen.android.stages.StagesResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class CategoryTitleAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var title: String? = null
    /**
     * This is a val that is never reassigned, so every bind shows the divider.
     */
    private val visible = true

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val titleView = LayoutInflater.from(mContext).inflate(StagesResources.layout.stages_view_subject_title, parent, false)
        return TitleViewHolder(titleView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TitleViewHolder
        viewHolder.titleView.text = title
        viewHolder.dividerView.visibility = if (visible) View.VISIBLE else View.GONE
    }


    fun setTitle(title: String?) {
        this.title = title
        // A full refresh is needed because the item count itself can flip between 0 and 1, not
        // just the bound text.
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val singleLayoutHelper = SingleLayoutHelper()
        singleLayoutHelper.setMargin(0, 0, 0, DensityUtil.dp2px(mContext, 15f))
        return singleLayoutHelper
    }

    override fun getItemCount(): Int {
        // TextUtils.isEmpty treats null and zero-length text alike, so setTitle(null) removes the
        // row instead of showing a blank one.
        if (TextUtils.isEmpty(title)) {
            return 0
        } else {
            return 1
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes view-holder creation throw if the inflated layout lacks either id.
         */
        val dividerView: View = itemView.findViewById(StagesResources.id.divider)!!
        val titleView: TextView = itemView.findViewById(StagesResources.id.title)!!
    }
}
