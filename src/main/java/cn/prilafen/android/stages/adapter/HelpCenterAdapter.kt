/*
 * Adds a single help-center entry to a vlayout DelegateAdapter. The entry is present only while
 * visible is true, and each change to visible refreshes the adapter. The row uses a plain
 * SingleLayoutHelper with no margins set. A tap on the row's to_help_center view opens the
 * help-center page through UrlRouter.
 */
package cn.prilafen.android.stages.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.config.TnpH5UrlConfig
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class HelpCenterAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val context = mContext
    var visible: Boolean = false
        set(value:Boolean){
            field = value
            notifyDataSetChanged()
        }

    /**
     * visible starts false, so a newly created adapter contributes no rows.
     */
    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateLayoutHelper(): LayoutHelper {
        return createLayoutHelper()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as HelpCenterHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  createHolder(parent,viewType)
    }

    fun createLayoutHelper(): SingleLayoutHelper {
        return SingleLayoutHelper()
    }

    fun createHolder(parent: ViewGroup, viewType: Int):HelpCenterHolder{
        val view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_help_center,parent,false)
        return HelpCenterHolder(view)
    }

    fun bindHolder(holder: HelpCenterHolder, position: Int) {
        holder.helpCenterView.setOnClickListener(View.OnClickListener {
            // The URL is read from TnpH5UrlConfig when the tap happens, not when the row is bound.
            UrlRouter.open(context, TnpH5UrlConfig.HELP_CENTER.url())
        })
    }

    inner class HelpCenterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder. The !! makes holder creation fail if the layout
         * lacks this id.
         */
        var helpCenterView: View = itemView.findViewById(StagesResources.Id.to_help_center)!!

    }
}
