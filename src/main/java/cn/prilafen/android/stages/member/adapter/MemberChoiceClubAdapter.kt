/*
 * Shows one clickable ad image in a single-item vlayout section. updateAd stores the ad together
 * with a source id and refreshes the section. While adBean is null the section has no rows. A
 * click navigates through UrlRouter to the ad's link and passes a FlowBean built from the stored
 * sourceId and a formatted string resource.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.bean.FlowBean
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.AdBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class MemberChoiceClubAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val context = mContext
    /**
     * Other code can read this field, but only updateAd sets it, which keeps it paired with
     * sourceId.
     */
    var adBean: AdBean? = null
        private set
    /**
     * The click listener reads this when it fires, so a later updateAd changes the value used even
     * without a rebind.
     */
    private var sourceId: String? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createClubHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindClubHolder(holder as ClubHolder, position)
    }

    override fun getItemCount(): Int {
        // A null ad leaves the section empty; a non-null ad gives exactly one row.
        return if (adBean != null) 1 else 0
    }

    fun createClubHolder(parent: ViewGroup, viewType: Int): ClubHolder {
        return ClubHolder(
                LayoutInflater.from(context).inflate(
                        StagesResources.Layout.stages_item_member_choice_club,
                        parent,
                        false))
    }

    fun bindClubHolder(holder: ClubHolder, position: Int) {
        // The image URL comes from the ad at bind time and may be null if the ad has no image URL.
        holder.image.setImageURL(adBean?.imgUrl)
        holder?.itemView?.setOnClickListener {
            // The FlowBean is built on every click, so it carries the sourceId that is current
            // when the user taps.
            val flowBean =
                    FlowBean(
                            sourceId,
                            context.getString(
                                    StagesResources.Strings
                                            .stages_flow_member_privilege_transverse_id,
                                    "03"))
            // adBean is also read at click time, so a null adBean here passes a null link to
            // UrlRouter.navigate.
            context.let { it1 -> UrlRouter.navigate(it1, adBean?.linkUrl, flowBean) }
        }
    }

    fun updateAd(adBean: AdBean?, sourceId: String?) {
        // Both fields are set before notifyDataSetChanged, so the rebind and later clicks see a
        // matching ad and source id.
        this.sourceId = sourceId
        this.adBean = adBean
        notifyDataSetChanged()
    }

    inner class ClubHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<BFImageView>(StagesResources.Id.biv_club)!!
    }
}
