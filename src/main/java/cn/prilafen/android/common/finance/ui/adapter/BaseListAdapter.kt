/*
 * Holds the item list shared by vlayout delegate adapters. setItems replaces the contents and
 * refreshes the whole list, getItem reads items by position, and the click listener is stored for
 * subclasses to invoke.
 */
package cn.prilafen.android.common.finance.ui.adapter

import android.support.v7.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter

/**
 * @desc：列表adapter基类
 */

abstract class BaseListAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: OnItemClickListener? = null

    protected val items = ArrayList<Any?>()

    protected val getListener: OnItemClickListener?
        get() = listener

    protected val getItems: List<Any?>
        get() = items

    fun setItems(list: List<Any?>?) {
        // Cleared first, so null or empty input leaves an empty list.
        items.clear()
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list)
        }
        this.notifyDataSetChanged()
    }

    fun getItem(i: Int): Any? {
        val i1 = items.size - 1
        // Out-of-range positions return null instead of throwing. This includes every position on
        // an empty list, where i1 is -1.
        return if (i >= 0 && i1 >= i) items[i] else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: Any?)
    }
}
