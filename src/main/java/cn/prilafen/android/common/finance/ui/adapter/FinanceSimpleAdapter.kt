/*
 * Creates every view holder by inflating a layout that the subclass picks for each view type.
 * Subclasses get a hook on the fresh view before it is wrapped in BaseViewHolder2.
 */
package cn.prilafen.android.common.finance.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2

/**
 * @desc：列表的通用adapter，子类只需提供item布局
 */

abstract class FinanceSimpleAdapter(val context: Context)
    : BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the XML layout params are kept.
        val rootView = LayoutInflater.from(context).inflate(getItemLayoutRes(viewType), parent, false)
        onItemViewCreated(parent, rootView, viewType)
        return BaseViewHolder2(context, rootView)
    }

    abstract fun getItemLayoutRes(viewType: Int): Int

    /**
     * Called after inflation and before the holder exists; the default does nothing.
     */
    open fun onItemViewCreated(parent:ViewGroup, itemView: View, viewType: Int) {

    }

}
