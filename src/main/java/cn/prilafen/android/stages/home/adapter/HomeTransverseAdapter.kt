/*
 * Shows a list of ads as a single row inside a vlayout DelegateAdapter, with the ads laid out in a
 * ViewGroupListView. setAds stores the list and refreshes, and the row exists only while that list
 * is non-empty. Each bind builds a new TransverseItemAdapter over the stored list and hands it to
 * the holder's list view. That inner adapter loads each ad's imgUrl into iv_transverse and
 * attaches a click listener tied to that ad. A tap opens the ad's linkUrl through UrlRouter,
 * passing a FlowBean built from string resources, and the click is wrapped in NBS instrumentation
 * enter and exit calls.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.adapter.base.CommonAdapter2
import cn.prilafen.android.stages.adapter.base.ViewHolder2
import cn.prilafen.android.stages.bean.FlowBean
import cn.prilafen.android.stages.commonview.ViewGroupListView
import cn.prilafen.android.stages.model.AdBean
import cn.prilafen.android.stages.util.CollectionUtils

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

class HomeTransverseAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null or empty list means the section shows zero rows.
     */
    private var ads: List<AdBean>? = null

    fun setAds(ads: List<AdBean>?) {
        this.ads = ads
        // The refresh makes getItemCount run again, so swapping in an empty list hides the row.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTransverse(holder as TransverseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTransverseHolder(parent, viewType)
    }

    fun createTransverseHolder(parent: ViewGroup, viewType: Int): TransverseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stages_view_home_transverse_srcoll, parent, false)
        return TransverseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (CollectionUtils.isEmpty(ads)) 0 else 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        var helper = SingleLayoutHelper();
        // Only the top gets a margin, 11dp converted to pixels for the current screen density. The
        // other three sides are 0.
        helper.setMargin(DensityUtils.dp2px(context,0f), DensityUtils.dp2px(context,11f), DensityUtils.dp2px(context,0f),
                DensityUtils.dp2px(context,0f))
        return helper
    }

    fun bindTransverse(holder: TransverseViewHolder, position: Int) {
        // This check runs again at bind time, so a null or empty list never reaches the item
        // adapter.
        if (!CollectionUtils.isEmpty(ads)) {
            // A fresh item adapter is created on every bind. It replaces whatever the list view
            // showed before, so it always reflects the current ads.
            val adapter = TransverseItemAdapter(context,
                    R.layout.stages_view_home_scroll_recommend_item, ads)
            holder.listView.setAdapter(adapter)
        }
    }

    inner class TransverseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val listView: ViewGroupListView

        init {
            // The !! throws if the inflated layout has no ll_root view.
            listView = itemView.findViewById<ViewGroupListView>(R.id.ll_root)!!
        }
    }

    /**
     * Each AdBean in the list becomes one item built from the recommend item layout.
     * CommonAdapter2 calls convert for each position.
     */
    private inner class TransverseItemAdapter(context: Context, layoutId: Int, datas: List<AdBean>?) : CommonAdapter2<AdBean>(context, layoutId, datas) {

        override fun convert(holder: ViewHolder2?, t: AdBean?, position: Int) {
            // A null holder or a null entry in the ads list throws here.
            bindItem(holder!!,t!!, position)
        }

        private fun bindItem(holder: ViewHolder2, bean: AdBean, position: Int) {
            val iv_transverse = R.id.iv_transverse
            holder.setImageUrl(iv_transverse, bean.imgUrl)
            // Each listener captures its own bean, so a tap opens the link of the tapped ad and
            // not of the last one bound.
            holder.setOnClickListener(R.id.iv_transverse, ItemClickListener(bean))
        }

        @NBSInstrumented
        private inner class ItemClickListener(private val adBean: AdBean) : View.OnClickListener {

            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The flow tag combines two string resources, and the second is formatted with the
                // argument "03". The context used here is the base adapter's mContext.
                val bean = FlowBean(mContext.getString(R.string.stages_flow_home_main_name),
                        mContext.getString(R.string.stages_statics_home_super_recommend_scroll, "03"))
                UrlRouter.openUrl(mContext, adBean.linkUrl, bean)
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }
}
