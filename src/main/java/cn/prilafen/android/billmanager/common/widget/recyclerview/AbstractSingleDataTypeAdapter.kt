/*
 * Inflates each row from the layout id that a subclass returns for the view type, without
 * attaching it to the parent, and wraps the view in a BaseViewHolder2 with the adapter's context.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2

/**
 * 单一易回收复用itemview的基类
 *
 */
abstract class AbstractSingleDataTypeAdapter<T : Any>(val context: Context) : AbstractBmBaseAdapter<T, BaseViewHolder2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val v = LayoutInflater.from(context).inflate(getItemViewLayout(viewType), parent, false)
        return BaseViewHolder2(context, v)
    }

    abstract fun getItemViewLayout(viewType: Int): Int

}
