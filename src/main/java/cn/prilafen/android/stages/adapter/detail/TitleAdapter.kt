/*
 * Shows one title row with fixed text that appears only while the section is expanded. setExpanded
 * switches the row count between 0 and 1 and refreshes, and bindHolder writes the title given at
 * construction.
 */
package cn.prilafen.android.stages.adapter.detail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.StagesResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * The title is fixed for the adapter's lifetime; only whether it is shown changes.
 */
class TitleAdapter(private val context: Context, private val title: String) : DelegateAdapter.Adapter<TitleAdapter.TitleViewHolder>() {
    private var expanded: Boolean = false

    override fun onBindViewHolder(holder: TitleViewHolder, i: Int) {
        bindHolder(holder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TitleViewHolder {
        return createHolder(parent, i)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    /**
     * The refresh runs even when the value is unchanged.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    /**
     * A constant type, 301, for the single row.
     */
    override fun getItemViewType(position: Int): Int {
        return 301
    }

    fun createHolder(parent: ViewGroup, i: Int): TitleViewHolder {
        val itemView = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_detail_title_layout, parent, false)
        return TitleViewHolder(itemView)
    }

    fun bindHolder(holder: TitleViewHolder, i: Int) {
        holder.getTitleView().text = title
    }

    override fun getItemCount(): Int {
        // Collapsed by default, so nothing is shown until setExpanded(true) is called.
        return if (expanded) 1 else 0
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById<TextView>(StagesResources.Id.tv_title)!!

        fun getTitleView(): TextView {
            return titleView
        }
    }
}
