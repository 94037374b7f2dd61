/*
 * Keeps a private list of items behind a vlayout DelegateAdapter.Adapter. The set, add and remove
 * methods change that list and then notify the RecyclerView. getItemCount and dataCount both
 * report the list's size, so the rows shown match the list.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview

import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter

abstract class AbstractBmBaseAdapter<T, VH : RecyclerView.ViewHolder?> : DelegateAdapter.Adapter<VH>() {

    private val mData: MutableList<T> = ArrayList<T>()
    /**
     * Replaces the whole list. A null or empty argument leaves the adapter empty but still
     * notifies, so the view clears.
     */
    fun setData(data: List<T>?) {
        mData.clear()
        if (data != null && !data.isEmpty()) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setData(data: T?) {
        mData.clear()
        if (data != null) {
            mData.add(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends to the end. A null or empty argument is a no-op and sends no notification.
     */
    fun addData(data: List<T>?) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun addData(data: T?) {
        if (data != null) {
            mData.add(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null instead of throwing when out of range. len is the last valid index: with 3
     * items, index 3 > 2 gives null.
     */
    fun getData(index: Int): T? {
        val len = mData.size - 1
        if (index < 0 || len < index) {
            return null
        }
        return mData[index]
    }

    val dataCount: Int
        get() = mData.size

    /**
     * Removes only the first item that indexOf finds equal. Only that position is notified, so the
     * other rows stay bound.
     */
    fun remove(data: T?) {
        if (data == null) {
            return
        }
        val index = mData.indexOf(data)
        if (index >= 0) {
            mData.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun remove(position: Int) {
        if (mData.isEmpty()) {
            return
        }
        if (position < 0 || position >= mData.size) {
            return
        }
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Nothing in this class invokes the listener; subclasses read it to report clicks.
     */
    protected var mListener: OnItemClickListener<T>? = null
    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        mListener = listener
    }

    interface OnItemClickListener<T> {

        fun onItemClick(itemView: View, position: Int, item: T?)

    }

}
