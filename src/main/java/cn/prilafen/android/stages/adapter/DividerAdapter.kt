/*
 * Supplies an optional single-row divider to a vlayout DelegateAdapter. The row exists only while
 * visible is true, and every change to visible refreshes the adapter. Color, height and margins
 * are fixed at construction. The one-argument constructor leaves them all 0, which keeps the
 * layout file's own height and background and adds no margins.
 */
package cn.prilafen.android.stages.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.stages.StagesResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class DividerAdapter: DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private val context: Context
    private var topMargin = 0
    private var bottomMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var color = 0
    private var dividerHeight = 0
    var visible: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    constructor(context: Context):super(){
        this.context = context
    }

    constructor(context: Context,
         color: Int,
         dividerHeight: Int,
         leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int): super(){
        this.context = context
        this.color = color
        this.dividerHeight = dividerHeight
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }

    override fun getItemCount(): Int = if(visible) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same type, so all holders come from createHolder.
        return 5
    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        // The margins are passed to setMargin unchanged, with no dp conversion, in left, top,
        // right, bottom order.
        return SingleLayoutHelper().apply { setMargin(leftMargin, topMargin, rightMargin, bottomMargin) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as DividerHolder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  createHolder(parent,viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int):DividerHolder{
        val view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_view_channel_divider,parent,false)
        return DividerHolder(view)
    }


    fun bindHolder(holder: DividerHolder, position: Int) {
        // Only a positive height replaces the layout's height. For example, 0 or -1 keeps whatever
        // height the inflated layout set.
        if(dividerHeight > 0){
            val lp = holder.itemView.getLayoutParams()
            lp.height = dividerHeight
            holder.itemView.setLayoutParams(lp)
        }

        // A color of 0 counts as unset, so a fully transparent 0 color can't be applied and the
        // layout's own background stays.
        if(color != 0){
            holder.itemView.setBackgroundColor(color)
        }
    }

    inner class DividerHolder(itemView:View): RecyclerView.ViewHolder(itemView){

    }
}
