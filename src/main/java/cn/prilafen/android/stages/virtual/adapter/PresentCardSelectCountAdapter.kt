/*
 * Provides a one-row vlayout section that inflates the present-card count layout and binds no data
 * to it. The row appears only while hasItems is true; otherwise the section is empty.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.stages.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 赠卡选择份数
 */
class PresentCardSelectCountAdapter(private val context: Context) : DelegateAdapter.Adapter<PresentCardSelectCountAdapter.SelectCountViewHolder>() {
    /**
     * Drives getItemCount: true yields one row and false yields none.
     */
    private var hasItems: Boolean = false
    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return if (hasItems) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCountViewHolder {
        return SelectCountViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_item_present_card_select_count, parent, false))
    }

    /**
     * There is no per-row data to bind, so the layout is shown exactly as inflated.
     */
    override fun onBindViewHolder(holder: SelectCountViewHolder, position: Int) {

    }

    inner class SelectCountViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

}
