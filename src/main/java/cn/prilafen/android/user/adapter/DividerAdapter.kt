/*
 * Renders one divider row inside a vlayout DelegateAdapter list, and shows or hides it by
 * switching the item count between one and zero. setVisible stores the flag and forces a full
 * rebind. The layout helper takes its margins from the private margin fields, and onBindViewHolder
 * applies height and background color from the matching fields to the inflated row.
 */
package cn.prilafen.android.user.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.user.UserResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class DividerAdapter(private val context: Context) : DelegateAdapter.Adapter<DividerAdapter.DividerHolder>() {

    /**
     * Read by getItemCount: while false the adapter reports zero items, so the divider stays
     * absent until setVisible(true) is called.
     */
    private var visible: Boolean = false
    private var height: Int = 0
    private var backgroundColor: Int = 0
    private var marginLeft: Int = 0
    private var marginTop: Int = 0
    private var marginRight: Int = 0
    private var marginBottom: Int = 0

    fun setVisible(visible: Boolean) {
        this.visible = visible
        notifyDataSetChanged()
    }

    /**
     * Every item reports the same fixed view type, so any divider holder can be recycled for any
     * other.
     */
    override fun getItemViewType(position: Int): Int {
        return 11111
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = SingleLayoutHelper()
        layoutHelper.setMargin(marginTop, marginLeft, marginRight, marginBottom)
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividerHolder {
        val itemView = LayoutInflater.from(context).inflate(
                UserResources.Layout.user_stages_view_channel_divider, parent, false)
        return DividerHolder(itemView)
    }

    override fun onBindViewHolder(holder: DividerHolder, position: Int) {
        // A height of zero or less keeps the height from the inflated layout; only a positive
        // value overrides it.
        if (height > 0) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = height
            holder.itemView.layoutParams = layoutParams
        }
        // A background value of zero or less leaves the layout's own background in place.
        if (backgroundColor > 0) {
            holder.itemView.setBackgroundColor(backgroundColor)
        }
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    inner class DividerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
